package app.toolbar;

/**
 * Gives access to the toolbar host that this owner exposes.
 */
public interface ToolbarOwner
{
    ToolbarHost getHost();
}
