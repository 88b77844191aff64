package app.toolbar;

import kotlin.Unit;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the toolbar view, its UI model and a state callback: a ToolbarOwner under other names
 * (the session is its UI model, the state callback its navigation click action), so MainActivity
 * sets up its toolbar as it does a ToolbarOwner's.
 */
public interface ToolbarHost2 extends ToolbarOwner
{
    Toolbar getToolbar();

    ToolbarUiModel getSession();

    Function0<Unit> getStateFlow();

    @Override
    default ToolbarUiModel getToolbarUiModel()
    {
        return getSession();
    }

    @Override
    default Function0<Unit> getNavigationClickAction()
    {
        return getStateFlow();
    }
}
