package app.appeal.repository;

/**
 * The appeal frame repository, as the place its frames are read from and as the source that
 * fetches them.
 */
public interface ElmeLixAdapter {
    ElmeLixRepository asElmeLixRepository();

    ElmeLixRepository asElmeLixSource();
}
