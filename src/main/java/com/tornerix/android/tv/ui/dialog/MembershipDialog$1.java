/*
 * Lifecycle observer that pauses a MembershipDialog's payment polling while its owner is stopped
 * and picks the next step when it restarts. onStop, only for an active dialog, cancels the
 * scheduled pollTask, stops the poller and arms checkOnStart. onStart acts on the armed flag once,
 * while the dialog is still showing. onDestroy releases the dialog.
 */
package com.tornerix.android.tv.ui.dialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tornerix.android.tv.App;

import member.MemberManager;
import member.PayOrder;

class MembershipDialog$1 implements DefaultLifecycleObserver {
    public final MembershipDialog dialog;

    public MembershipDialog$1(MembershipDialog membershipDialog) {
        this.dialog = membershipDialog;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.dialog.release();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        if (dialog.checkOnStart && dialog.active && dialog.dialog.isShowing()) {
            dialog.checkOnStart = false;
            PayOrder order = dialog.order;
            // Status 3 goes straight to onOrderPaid. A missing, id-less, type 7, status 6 or
            // expired order is dropped, and the dialog then reloads membership when logged in or
            // shows login otherwise. Any other order resumes polling.
            if (order != null && order.status == 3) {
                dialog.onOrderPaid(order);
            } else {
                if (order == null || order.orderId.isEmpty() || order.type == 7 || order.status == 6 || order.status == 3 || order.isExpired()) {
                    boolean loggedIn = MemberManager.account().isLoggedIn();
                    dialog.order = null;
                    if (loggedIn) dialog.loadMembership();
                    else dialog.showLogin();
                } else {
                    dialog.resumePolling();
                }
            }
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        if (!dialog.active) return;
        dialog.checkOnStart = true;
        App.removeCallbacks(dialog.pollTask);
        dialog.poller.stop();
        dialog.polling = false;
    }
}
