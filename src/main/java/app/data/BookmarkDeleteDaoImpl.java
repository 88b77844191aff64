package app.data;

/**
 * Holds the value that its source delivers once it is available (ConfigHolder subscribes a
 * DrabeRaMenuListener of kind 1, which stores it through setDao).
 */
public final class BookmarkDeleteDaoImpl {
    public Object source;
    private volatile Object dao;

    public void setDao(Object dao) {
        this.dao = dao;
    }
}
