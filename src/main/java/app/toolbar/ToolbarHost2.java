package app.toolbar;

import app.core.util.Unit;

import androidx.appcompat.widget.Toolbar;

import util.function.Function0;

/**
 * Supplies the toolbar view, its UI model and a state callback.
 */
public interface ToolbarHost2
{
    Toolbar getToolbar();

    ToolbarUiModel getSession();

    Function0<Unit> getStateFlow();
}
