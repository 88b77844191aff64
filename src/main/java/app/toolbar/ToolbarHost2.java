package app.toolbar;

import kotlin.Unit;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the toolbar view, its UI model and a state callback.
 */
public interface ToolbarHost2
{
    Toolbar getToolbar();

    ToolbarUiModel getSession();

    Function0<Unit> getStateFlow();
}
