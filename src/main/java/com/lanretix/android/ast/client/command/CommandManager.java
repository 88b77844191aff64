/*
 * Runs request commands one at a time through a bounded FIFO queue and a shared Role that executes
 * them. addRequest first refuses the command if any first-priority parents are disabled, loading
 * or creating the Role when none are, then asks the queue whether it may be added and either
 * queues it or answers through its callback with an error, a version-up dialog or a cancellation.
 * Execution is always posted to the main looper: poll takes the head and marks a command as
 * running, and each command's completion callback posts the next run. cancelLoginSequence empties
 * the queue and forwards cancellation to the Role, holding the caller's callback until
 * finishCancelLoginSequence fires it.
 */
package com.lanretix.android.ast.client.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;
import com.lanretix.android.ast.client.role.RoleFactory;

import java.util.ArrayList;
import java.util.Iterator;

public class CommandManager {
    /**
     * FIFO store for pending commands plus the flag marking one as running; most methods
     * synchronize on this queue object, separate from the CommandManager lock.
     */
    public class CommandQueue {
        /**
         * Index 0 is the head; poll removes there and add appends, giving first-in first-out
         * order.
         */
        private final ArrayList<RequestCommand> mQueue;
        /**
         * Set by poll and cleared only by finishCommand; while it is true, canExecute refuses to
         * start another command.
         */
        private boolean mCommandExecuting;
        private RoleFactory factory;

        private CommandQueue() {
            super();
            this.mQueue = new ArrayList<RequestCommand>(CommandManager.QUEUE_SIZE);
            this.mCommandExecuting = false;
            // Holds the RoleFactory singleton, which canCommandAdd and canExecute consult for the
            // parent-update and role-updating checks.
            this.factory = RoleFactory.getInstance();
        }

        /**
         * Checks admission and queue in one synchronized step, so two threads cannot both pass the
         * size check for the last slot. Any non-zero result leaves the command out of the queue.
         */
        public synchronized int add(RequestCommand command, Context context) {
            int canAdd = this.canCommandAdd(command, context);
            if(canAdd == 0) {
                this.mQueue.add(command);
            }
            return canAdd;
        }

        /**
         * The full check comes first: with QUEUE_SIZE at 50 and 50 commands pending, it returns 1
         * even if a parent update is also needed. Otherwise 4 is returned only when the command
         * asks for the parent-update dialog, Util.isCore holds and the factory reports the update
         * as needed; in every other case 0.
         */
        public synchronized int canCommandAdd(RequestCommand command, Context context) {
            int queueFull = this.size() >= CommandManager.QUEUE_SIZE ? 1 : 0;
            if(queueFull == 0) {
                if(command.isShowParentUpdateDialog && Util.isCore(context) && this.factory.isParentUpdateNeededInAu(context)) {
                    return 4;
                }
            }
            else {
                return 1;
            }
            return 0;
        }

        /**
         * A command may start only when no role update is running, nothing is executing and the
         * queue is not empty; any one of these blocks it.
         */
        public synchronized boolean canExecute() {
            boolean roleUpdating = this.factory.isRoleUpdating();
            boolean queEmpty = this.mQueue.isEmpty();
            boolean result;
            if(roleUpdating || this.mCommandExecuting || queEmpty) {
                result = false;

            }
            else {
                result = true;
            }

            LogUtil.i("#debugQueue", "CommandManager canExecute ret=" + result + " roleUpdating=" + roleUpdating + " mCommandExecuting=" +
                    this.mCommandExecuting + " queEmpty=" + queEmpty);
            return result;
        }

        /**
         * Drops queued commands whose master id equals masterCpId. Unlike
         * cancelAllCommandsInQueue, removed commands get no callback, and a command already polled
         * is not affected.
         */
        public synchronized void clearQueue(String masterCpId) {
            LogUtil.dTrace("#debugQueue", "CommandManager queue.clearQueue");
            Iterator it = this.mQueue.iterator();
            while(it.hasNext()) {
                if(((RequestCommand)it.next()).getMasterCpId().equals(masterCpId)) {
                    it.remove();
                }
            }
        }

        public synchronized void finishCommand() {
            this.mCommandExecuting = false;
        }

        public boolean isCommandExecuting() {
            return this.mCommandExecuting;
        }

        /**
         * Returns null without touching the flag when the queue is empty; otherwise takes the head
         * and marks a command as executing.
         */
        public synchronized RequestCommand poll() {
            int size = this.mQueue.size();
            RequestCommand command = null;
            if(size != 0) {
                command = this.mQueue.remove(0);
                this.mCommandExecuting = true;
            }
            return command;
        }

        /**
         * Copies then clears under the queue lock, so the caller can run callbacks on the copy
         * while new commands go into the now empty queue.
         */
        public synchronized ArrayList<RequestCommand> resetQueueAndReturnQueueClone() {
            LogUtil.dTrace("#debugQueue", "CommandManager queue.resetQueueAndReturnQueueClone");
            ArrayList arrayList = new ArrayList(this.mQueue);
            this.mQueue.clear();
            return arrayList;
        }

        public int size() {
            return this.mQueue.size();
        }
    }
    /**
     * Results of canCommandAdd, which returns only 0, 1 or 4.
     */
    public static final int ADD_QUEUE_CANCEL = 2;
    public static final int ADD_QUEUE_ERROR = 1;
    public static final int ADD_QUEUE_NEED_VERSION_UP_FOR_ID_UNIFICATION = 4;
    public static final int ADD_QUEUE_SUCCESS = 0;
    /**
     * checkRoleUpdated returns these values as literals 0 and 1.
     */
    private static final int CHECK_ROLE_UPDATE_PARENT_DISABLED = 1;
    private static final int CHECK_ROLE_UPDATE_SUCCESS = 0;
    private static int QUEUE_SIZE;
    private static CommandManager ownInstance;
    /**
     * Set only when a cancel is forwarded to a running Role; finishCancelLoginSequence calls it
     * once and clears it.
     */
    private auIdLogin.IASTCallbackCancelLoginSequence mCancelLoginSequenceCallback;
    private final CommandQueue mQueue;
    /**
     * Shared Role that executes every command; it may be null until checkRoleUpdated loads it or
     * updateRole's callback sets it.
     */
    private Role mRole;
    /**
     * Last roleStatus reported by updateRole's callback, 0 before any such callback.
     */
    private int mRoleGenerationResult;

    static {
        CommandManager.QUEUE_SIZE = 50;
        CommandManager.ownInstance = new CommandManager();
    }

    private CommandManager() {
        super();
        this.mQueue = new CommandQueue();
        this.mRoleGenerationResult = 0;
    }

    /**
     * Launches a fixed launcher activity by explicit package and class. FLAG_ACTIVITY_NEW_TASK is
     * set because the context need not be an Activity. If that app is missing, the error is only
     * logged.
     */
    private void auMarketVersionUp(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClassName("com.lanretix.market", "com.lanretix.market.activity.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            LogUtil.d("#debug#", "auMarketVersionUp ActivityNotFoundException");
        }
    }

    /**
     * Each command still waiting gets a CANCEL_COMMAND result; the running command, already
     * removed by poll, is not reached here.
     */
    private synchronized void cancelAllCommandsInQueue() {
        LogUtil.dTrace("#debugQueue", "CommandManager cancelAllCommandsInQueue");
        ArrayList commands = this.mQueue.resetQueueAndReturnQueueClone();
        Iterator it = commands.iterator();
        while(it.hasNext()) {
            RequestCommand command = (RequestCommand)it.next();
            LogUtil.d("#debugQueue", "CommandManager cancelAllCommandsInQueue command=" + command.getClass().getSimpleName() + " masterCpId=" + command.getMasterCpId()
            );
            command.execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.CANCEL_COMMAND), true));
        }
    }

    /**
     * Returns 1 and appends the disabled parents to dp when any exist. Otherwise it loads the Role
     * and, if the factory has none, starts an asynchronous update whose callback later calls
     * execCommand; it still returns 0 at once, so the caller may queue a command before the Role
     * exists.
     */
    private int checkRoleUpdated(Context context, String masterCpId, ArrayList<String> dp) {
        ArrayList dp_tmp = Util.getFirstPriorityDisabledParents(context);
        if(dp_tmp.size() == 0) {
            this.mRole = RoleFactory.getInstance().getRole(context);
            if(this.mRole == null) {
                this.updateRole(context, masterCpId);
            }
            return 0;
        }

        for(Object p : dp_tmp) {
            dp.add(((String)p));
        }

        return 1;
    }

    /**
     * Entry point when a new command may need starting: canExecute's checks gate it, then the
     * actual run is posted.
     */
    private void execCommand() {
        if(!this.mQueue.canExecute()) {
            return;
        }

        this.execCommandRunner();
    }

    /**
     * Posting to the main looper runs commands on the main thread, and only after the current
     * synchronized call, such as addRequest, has returned.
     */
    private void execCommandRunner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.lanretix.android.ast.client.command.CommandManager.this.execCommand_();
            }
        });
    }

    /**
     * Reached only through execCommandRunner. It polls directly, so a run chained from a finished
     * command does not repeat canExecute's checks.
     */
    private void execCommand_() {
        RequestCommand command = this.mQueue.poll();
        if(command == null) {
            return;
        }

        // Resets the last core result to OK so that each command starts without the previous
        // command's result.
        LoginManager.getInstance().setLastASTCoreResult(aSTCoreResult.OK);
        LogUtil.i("#debugQueue", "CommandManager command.exec:" + command.getClass());
        // When exec returns true, the command's onFinish delivers its result and then posts the
        // next run. When it returns false, no finish callback is relied on and the next run is
        // posted at once. Either way the queue keeps draining.
        if(!command.exec(this.mRole, new Role.ILoginCallback() {
            @Override
            public void onFinish(RoleCallbackData data) {
                command.execCallback(data);
                com.lanretix.android.ast.client.command.CommandManager.this.execCommandRunner();
            }
        })) {
            this.execCommandRunner();
        }
    }

    public static CommandManager getInstance() {
        return CommandManager.ownInstance;
    }

    /**
     * Answers a command that canCommandAdd refused with 4; the command was never queued, so its
     * only result comes from here.
     */
    private void showParentUpdateDialogForIdUnification(RequestCommand command, final Context context) {
        Activity activity = command.getActivity();
        if(activity != null) {
            final AlertDialog.Builder ad = new AlertDialog.Builder(activity);
            // A non-cancelable dialog cannot be closed with the back key, so the user has to press
            // one of the two buttons, and each button delivers a result to the command.
            ad.setCancelable(false);
            ad.setMessage("au IDの認証を行うためには、au Marketのバージョンアップが必要です。");
            ad.setPositiveButton("update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommandManager.this.auMarketVersionUp(context);
                    RoleCallbackData data = new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NEED_VERSION_UP_FOR_ID_UNIFICATION), true);
                    command.execCallback(data);
                }
            });

            ad.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RoleCallbackData data = new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.USER_CANCEL), true);
                    command.execCallback(data);
                }
            });
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Util.showDialogInAllCapsFalse(ad.create());
                }
            });
            return;
        }

        // Without an Activity, no dialog can be shown, so the command is answered with the
        // version-up result directly.
        RoleCallbackData data = new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NEED_VERSION_UP_FOR_ID_UNIFICATION), true);
        command.execCallback(data);
    }

    /**
     * Creates the Role asynchronously; the callback stores the role and its status, then tries to
     * start any commands queued while the Role was missing.
     */
    private void updateRole(Context context, String masterCpId) {
        RoleFactory.getInstance().createRoleAndUpdateResource(context, masterCpId, true, new RoleFactory.IGetRoleCallback() {
            @Override
            public void onResult(Role role, int roleStatus) {
                com.lanretix.android.ast.client.command.CommandManager.this.mRole = role;
                com.lanretix.android.ast.client.command.CommandManager.this.mRoleGenerationResult = roleStatus;
                LogUtil.d("#debugQueue", "CommandManager updateRole() execCommand");
                CommandManager.this.execCommand();
            }
        });
    }

    /**
     * With disabled parents, for example two, the command is answered with ERR_PARENT_DISABLE
     * carrying both parent values and never queued. Otherwise the queue's admission result picks
     * the outcome: 0 queues it, 4 shows the version-up dialog, and anything else is answered with
     * an error.
     */
    public synchronized void addRequest(RequestCommand command, Context context, String masterCpId) {
        ArrayList ret = new ArrayList();
        if(this.checkRoleUpdated(context, masterCpId, ret) == 1) {
            RoleCallbackData callbackData = new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.ERR_PARENT_DISABLE, "", ret));
            command.execCallback(callbackData);
            return;
        }

        // Starts execution only when the queue was empty before this add. With commands already
        // waiting, the chained run after the current command picks up the new one.
        boolean startCommand = this.mQueue.size() > 0 ? false : true;
        int ret_1 = this.mQueue.add(command, context);
        switch(ret_1) {
            case 2: {
                LogUtil.d("#debugQueue", "CommandManager addRequest cancel command=" + command.getClass().getSimpleName() + " masterCpId=" + command.getMasterCpId());
                command.execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.ERR_COMMAND_IN_PROGRESS), true));
                break;
            }
            case 4: {
                this.showParentUpdateDialogForIdUnification(command, context);
                break;
            }
            // Covers the full-queue result 1, answering with ERR_OTHER.
            default: {
                LogUtil.d("#debugQueue", "CommandManager addRequest other command=" + command.getClass().getSimpleName() + " masterCpId=" + command.getMasterCpId());
                command.execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.ERR_OTHER)));
                break;
            }
            case 0: {
                if(startCommand) {
                    LogUtil.d("#debugQueue", "CommandManager addRequest CALL execCommand()");
                    this.execCommand();
                }
                else {
                    LogUtil.d("#debugQueue", "CommandManager addRequest NOT CALL execCommand()");
                }
                break;
            }
        }
    }

    public synchronized int canCommandAdd(RequestCommand command, Context context) {
        return this.mQueue.canCommandAdd(command, context);
    }

    /**
     * Waiting commands are cancelled first. When a command is running and a Role exists, the
     * callback is kept until finishCancelLoginSequence; otherwise it is posted to the main thread,
     * so the caller never receives it inside this call.
     */
    public synchronized void cancelLoginSequence(auIdLogin.IASTCallbackCancelLoginSequence callback) {
        this.cancelAllCommandsInQueue();
        if(this.mQueue.isCommandExecuting()) {
            Role role = this.mRole;
            if(role != null) {
                this.mCancelLoginSequenceCallback = callback;
                role.cancelLoginSequence();
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public synchronized void clearCommands(String masterCpId) {
        this.mQueue.clearQueue(masterCpId);
    }

    /**
     * Fires a held cancel callback at most once, because the field is cleared right after the
     * call; later calls do nothing.
     */
    public synchronized void finishCancelLoginSequence() {
        if(this.mCancelLoginSequenceCallback != null) {
            this.mCancelLoginSequenceCallback.onFinish();
            this.mCancelLoginSequenceCallback = null;
        }
    }

    /**
     * Clears the executing flag but posts nothing; the next run comes from the command's
     * completion callback in execCommand_.
     */
    public synchronized void finishCommand() {
        this.mQueue.finishCommand();
    }

    public int getRoleGenerationResult() {
        return this.mRoleGenerationResult;
    }

    /**
     * Loads or creates the Role ahead of the first request; the list of disabled parents is
     * discarded.
     */
    public void init(Context context, String masterCpId) {
        this.checkRoleUpdated(context, masterCpId, new ArrayList());
    }
}
