/*
 * Base for chart entries holding a float value (default 0) and an optional data object; both
 * constructors keep these defaults.
 */
package chart.data;

public abstract class DataEntry
{
  public Object data = null;
  public float value = 0.0F;

  public DataEntry()
  {
  }

  public float getValue()
  {
    return this.value;
  }

  public DataEntry(int ignored)
  {
  }
}
