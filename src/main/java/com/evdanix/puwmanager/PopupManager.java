package com.evdanix.puwmanager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's popups one at a time: added popups wait in order of priority (higher first, the
 * earlier one on a tie) and the next is shown when the one on screen is dismissed.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    private static class Entry {
        final FragmentManager manager;
        final DialogFragment dialog;
        final String tag;
        final int priority;

        Entry(FragmentManager manager, DialogFragment dialog, String tag, int priority) {
            this.manager = manager;
            this.dialog = dialog;
            this.tag = tag;
            this.priority = priority;
        }
    }

    private final List<Entry> pending = new ArrayList<>();
    private Entry showing;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** Queues the popup; it shows now when nothing else is on screen. A tag already queued is skipped. */
    public synchronized void addPopup(FragmentManager manager, DialogFragment dialog, String tag, int priority) {
        if (manager == null || dialog == null) {
            return;
        }
        if ((showing != null && showing.tag.equals(tag)) || indexOf(tag) >= 0) {
            return;
        }
        int i = 0;
        while (i < pending.size() && pending.get(i).priority >= priority) {
            i++;
        }
        pending.add(i, new Entry(manager, dialog, tag, priority));
        showNext();
    }

    public void show(FragmentManager manager, DialogFragment dialog, String tag, int priority) {
        addPopup(manager, dialog, tag, priority);
    }

    /** Closes the popup with this tag; removeQueued also drops it from the queue. */
    public synchronized void dismissDialog(String tag, boolean removeQueued) {
        if (removeQueued) {
            int i = indexOf(tag);
            if (i >= 0) {
                pending.remove(i);
            }
        }
        if (showing != null && showing.tag.equals(tag)) {
            Entry e = showing;
            showing = null;
            if (e.dialog.getFragmentManager() != null) {
                e.dialog.dismissAllowingStateLoss();
            }
            showNext();
        }
    }

    public void dismissPopup(String tag, boolean removeQueued) {
        dismissDialog(tag, removeQueued);
    }

    /** The tag of the popup on screen, or null. */
    public synchronized String getShowingTag() {
        return showing == null ? null : showing.tag;
    }

    private int indexOf(String tag) {
        for (int i = 0; i < pending.size(); i++) {
            if (pending.get(i).tag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private void showNext() {
        int i = 0;
        while (showing == null && i < pending.size()) {
            final Entry e = pending.get(i);
            if (e.manager.isDestroyed()) {
                pending.remove(i);
                continue;
            }
            if (e.manager.isStateSaved()) {
                i++;
                continue;
            }
            pending.remove(i);
            showing = e;
            e.dialog.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onGone(e);
                }
            });
            e.dialog.show(e.manager, e.tag);
        }
    }

    private synchronized void onGone(Entry e) {
        if (showing == e) {
            showing = null;
            showNext();
        }
    }
}
