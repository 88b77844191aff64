/*
 * Keys a map mesh by its code and level so it can serve as a hash key, with equals and hashCode
 * agreeing on both fields.
 */
package map.geometry;

public final class MeshKey {

    public final String meshCode;

    public final int level;

    /**
     * インスタンスを作成します。
     */
    public MeshKey(String meshCode, int level) {
        // meshCode must be non-null, because equals and hashCode each call a method on it.
        this.meshCode = meshCode;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof MeshKey) {
            MeshKey obj = (MeshKey) o;
            String mesh = obj.meshCode;
            result = this.meshCode.equals(mesh) &&
                    this.level == obj.level;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 5;
        // Starts at 5 and folds in the level and then the code, so level 0 gives 155 * 31 +
        // meshCode.hashCode().
        result = 31 * result + level;
        result = 31 * result + meshCode.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[mesh:");
        sb.append(meshCode);
        sb.append(", level:");
        sb.append(level);
        sb.append("]");
        return sb.toString();
    }
}
