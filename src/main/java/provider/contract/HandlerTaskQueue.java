/*
 * Runs queued tasks one per handler message on the thread whose looper created the handler, so
 * other messages can run between tasks. Tasks are paired with an integer id, so groups of them can
 * be cancelled before they run. All access to the list synchronizes on it. runAllTasks instead
 * drains everything at once on the caller's thread.
 */
package provider.contract;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Pair;

import java.util.LinkedList;
import java.util.ListIterator;

public class HandlerTaskQueue {

    public LinkedList<Pair<Runnable, Integer>> tasks = new LinkedList<Pair<Runnable, Integer>>();
    public MessageQueue mainQueue = Looper.myQueue();
    /**
     * Built with the no-argument constructor, so the handler is bound to the looper of the thread
     * that constructs this queue.
     */
    public TaskHandler handler = new TaskHandler();

    public HandlerTaskQueue() {
    }

    public void runAllTasks() {
        LinkedList<Pair<Runnable, Integer>> temp = new LinkedList<Pair<Runnable, Integer>>();
        synchronized(tasks) {
            // A snapshot is taken under the lock and the tasks run outside it. Tasks enqueued
            // while the snapshot runs stay queued for the handler. A message that is still pending
            // later finds the list empty and returns.
            temp.addAll(tasks);
            tasks.clear();
        }
        for(Pair<Runnable, Integer> task : temp) {
            task.first.run();
        }
    }

    public void removeTasks(int id) {
        synchronized(tasks) {
            ListIterator<Pair<Runnable, Integer>> iter = tasks.listIterator();
            while (iter.hasNext()) {
                // The Integer is unboxed for the comparison. Tasks added through post have id 0,
                // so removeTasks(0) drops all of them.
                if (iter.next().second == id)
                    iter.remove();
            }
        }
    }

    public void post(Runnable task) {
        enqueue(task, 0);
    }

    public void enqueue(Runnable task, int id) {
        synchronized(tasks) {
            tasks.add(new Pair<Runnable, Integer>(task, id));
            // A message is sent only when the list goes from empty to one task. Otherwise a
            // message is already pending and its handler schedules the rest. For example, after
            // enqueuing A and B, one message runs A and then sends another for B.
            if (tasks.size() == 1)
                scheduleNext();
        }
    }

    public void scheduleNext() {
        if(tasks.size() > 0) {
            handler.sendEmptyMessage(1);
        }
    }

    public class TaskHandler extends Handler implements MessageQueue.IdleHandler {

        @Override
        public boolean queueIdle() {
            handleMessage(null);
            // Returning false removes this idle handler after a single task run.
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            Runnable task;
            synchronized(tasks) {
                if (tasks.size() == 0)
                    return;
                task = tasks.removeFirst().first;
            }
            // The task runs outside the lock, so other threads can enqueue or remove tasks while
            // it runs.
            task.run();
            synchronized (tasks) {
                scheduleNext();
            }
        }
    }
}
