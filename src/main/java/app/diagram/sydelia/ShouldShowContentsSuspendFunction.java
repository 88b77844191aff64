package app.diagram.sydelia;

import Jd.D_2;

import app.route.ui.ErrorDialogViewModel;
import app.sydelia.SydeLiaUpdateResult;

@Pd.e(c = "com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel$shouldShowContents$1", f = "SydeLiaListViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShouldShowContentsSuspendFunction extends Pd.i implements Wd.q_2 {
    public ErrorDialogViewModel.Status2 state;
    public SydeLiaUpdateResult contents;

    public ShouldShowContentsSuspendFunction(int arity, Nd.d continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object contentsValue, Object stateValue, Object continuation) {
        // Each call builds a fresh instance, so the contents and state from one call never leak
        // into another.
        ShouldShowContentsSuspendFunction shouldShowContentsSuspendFunction = new ShouldShowContentsSuspendFunction(3, (Nd.d) continuation);
        shouldShowContentsSuspendFunction.contents = (SydeLiaUpdateResult) contentsValue;
        shouldShowContentsSuspendFunction.state = (ErrorDialogViewModel.Status2) stateValue;
        return shouldShowContentsSuspendFunction.invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b(result);
        SydeLiaUpdateResult sydeLiaListContentsViewModel = this.contents;
        ErrorDialogViewModel.Status2 status = this.state;
        // Null contents always gives false. Otherwise the result is true unless the state is
        // IdleStatus, and a null state counts as not idle. For example, (non-null, IdleStatus)
        // gives false and (non-null, any other state) gives true.
        return Boolean.valueOf(!(sydeLiaListContentsViewModel != null ? status instanceof ErrorDialogViewModel.Status2.IdleStatus : true));
    }
}
