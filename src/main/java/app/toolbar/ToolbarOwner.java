package app.toolbar;

import androidx.appcompat.widget.Toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A screen with its own toolbar, which MainActivity sets up: the toolbar view, the UI model it
 * shows (null keeps its current look) and what its navigation button does (null keeps the
 * default up navigation).
 */
public interface ToolbarOwner
{
    Toolbar getToolbar();

    ToolbarUiModel getToolbarUiModel();

    Function0<Unit> getNavigationClickAction();
}
