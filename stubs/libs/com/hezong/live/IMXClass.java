package com.hezong.live;

import android.os.Handler;
import android.os.Looper;

import com.hezong.live.bean.IMMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's IM wrapper (com.hezong.live, served by no registry; the real one
 * talks to a cloud IM service that cannot run here). It is a small in-process group chat: a
 * logged-in user joins a room's group, and every message sent to that group (text, likes, gifts,
 * custom messages, or a message sent to the room's robot account) is delivered, on the main
 * thread, to every listener that joined the group. {@link #receive} lets the room's server side
 * (or a test) push an incoming message into a group.
 */
public class IMXClass {

    /** Receives the messages of a joined group. */
    public interface IMListener {
        void onMessage(String group, String sender, IMMsgBean msg);
    }

    private static IMXClass instance;

    private final Map<String, List<IMListener>> groups = new HashMap<>();
    private final List<Object[]> sent = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;
    private int appId;
    private String sig;

    public static synchronized IMXClass getInstance() {
        if (instance == null) {
            instance = new IMXClass();
        }
        return instance;
    }

    /** Logs the user in; the in-process IM accepts any signature. */
    public synchronized void IMLogin(int appId, String userId, String sig) {
        this.appId = appId;
        this.userId = userId;
        this.sig = sig;
    }

    public synchronized boolean isLogin() {
        return userId != null;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /** Joins the group; the listener then gets every message sent to it. Joining twice with the same listener keeps one entry. */
    public synchronized void IMJoinGroup(String group, IMListener listener) {
        if (group == null || listener == null) return;
        List<IMListener> list = groups.get(group);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(group, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    /** Leaves one listener's membership of the group. */
    public synchronized void IMQuitGroup(String group, IMListener listener) {
        List<IMListener> list = groups.get(group);
        if (list != null) list.remove(listener);
    }

    /** Sends a message to the whole group (sender = the logged-in user). */
    public void sendGroupMsg(String group, IMMsgBean msg) {
        String from;
        synchronized (this) {
            from = userId;
            sent.add(new Object[]{group, null, msg});
        }
        deliver(group, from, msg);
    }

    /**
     * Sends a message to one receiver (the room's robot account) on behalf of the group. The robot
     * relays it to the group, so in-process it reaches the group's listeners.
     */
    public void sendReceiverMsg(String receiver, String group, IMMsgBean msg) {
        String from;
        synchronized (this) {
            from = userId;
            sent.add(new Object[]{group, receiver, msg});
        }
        deliver(group, from, msg);
    }

    /** An incoming message for the group from another member or the server. */
    public void receive(String group, String sender, IMMsgBean msg) {
        deliver(group, sender, msg);
    }

    /** Every message sent from this device so far: {group, receiver or null, IMMsgBean}. */
    public synchronized List<Object[]> getSentMessages() {
        return new ArrayList<>(sent);
    }

    /** Leaves the group (all its listeners) and logs out. */
    public synchronized void IMClear(String group) {
        if (group != null) groups.remove(group);
        IMClearLogin();
    }

    /** Logs out; joined groups are left as well. */
    public synchronized void IMClearLogin() {
        groups.clear();
        userId = null;
        sig = null;
        appId = 0;
    }

    private void deliver(final String group, final String sender, final IMMsgBean msg) {
        final List<IMListener> targets;
        synchronized (this) {
            List<IMListener> list = groups.get(group);
            targets = list == null ? new ArrayList<IMListener>() : new ArrayList<>(list);
        }
        if (targets.isEmpty()) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (IMListener l : targets) {
                    l.onMessage(group, sender, msg);
                }
            }
        };
        handler.post(r);
    }
}
