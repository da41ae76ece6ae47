/*
 * Subclasses run a thread that blocks until the shared search-request flag in AbstractReceiver is
 * cleared, then calls onWaitFinished while still holding the shared monitor. Waiting uses the
 * monitor of AbstractReceiver.lock, so whatever clears the flag must call notify or notifyAll on
 * that same object to wake this thread. Interrupting the thread calls onInterrupted and ends the
 * wait loop.
 */
package ad.providers;

import com.calldorado.receivers.chain.AbstractReceiver;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Helper class for locking and waiting on a thread
 */
@SuppressWarnings("unused")
public abstract class LockWaiterThread extends Thread {
    private String tag;
    private String logTag;

    public abstract void onWaitFinished();

    public abstract void onInterrupted();

    /**
     * Calls onInterrupted after setting the interrupt flag, so the hook sees the thread already
     * marked interrupted.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        Logger.warning(tag, "Interrupting");
        onInterrupted();
    }

    @Override
    public void run() {
        super.run();

        ReentrantLock lock = AbstractReceiver.lock;
        Logger.debug(tag, "Lock - locked=" + lock.isLocked() +
                ", holdCount=" + lock.getHoldCount() +
                ", isFair=" + lock.isFair() +
                ", queueLength=" + lock.getQueueLength());

        Logger.debug(tag, "searchRequestActive=" + AbstractReceiver.searchRequestActive + ", isInterrupted=" + isInterrupted());

        // Uses the ReentrantLock object only as a plain monitor; this is separate from its lock
        // and unlock state logged above.
        synchronized (lock) {
            Logger.debug(tag, "Synchronized with lock");
            // The condition is rechecked after every wake, so a spurious wakeup or a notify with
            // the flag still set just waits again.
            while (AbstractReceiver.searchRequestActive && !isInterrupted()) {
                try {
                    Logger.debug(tag, "Waiting...");
                    AbstractReceiver.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The InterruptedException clears the interrupt flag; calling interrupt sets
                    // it again, which runs onInterrupted and ends the loop, after which
                    // onWaitFinished still runs.
                    interrupt();
                }
            }
            Logger.debug(tag, " runner() called");
            onWaitFinished();
        }
    }

    @Override
    public synchronized void start() {
        Logger.debug(tag, "Starting thread");
        super.start();
    }

    public String getLogTag() {
        return logTag;
    }
}
