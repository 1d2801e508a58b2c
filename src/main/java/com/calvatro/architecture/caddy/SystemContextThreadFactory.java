/*
 * Creates threads that run a task with the creating thread's context map and trace ticket and
 * span, and clears them when the task ends. One shared factory comes from getInstance, and each
 * thread is named from a fixed prefix, a counter starting at 1 and a closing bracket.
 */
package com.calvatro.architecture.caddy;

import com.calvatro.architecture.caddy.trace.session.OdySession;

import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SystemContextThreadFactory implements ThreadFactory {
	
	private final ThreadGroup group;// 用于存放线程的线程组
	private final AtomicInteger threadNumber = new AtomicInteger(1);// 创建线程的数量
	private final String namePrefix;// 线程名字的前缀
	
	private static final String nameSuffix = "]";
	
	private static SystemContextThreadFactory instance = null;
	
	private static Lock lock = new ReentrantLock();

	/**
	 * The unlocked check serves the common case; the second check under the lock stops two first
	 * callers from each creating a factory.
	 */
	public static SystemContextThreadFactory getInstance() {
		if (instance != null) {
			return instance;
		}

		try {
			lock.lock();
			if (instance != null) {
				return instance;
			}
			instance = new SystemContextThreadFactory();
			return instance;
		} finally {
			lock.unlock();
		}
	}
	
	private SystemContextThreadFactory() {

		SecurityManager s = System.getSecurityManager();
		// 获取线程的线程组
		group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		namePrefix = "ODY-SC-Inherited-Thread-[Thread-";
	}

	private SystemContextThreadFactory(ThreadGroup group,String namePrefix) {

		this.group = group;
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(final Runnable r) {


		// These values are read on the thread that calls newThread, not when the new thread
		// starts, so later changes made by the caller are not carried over.
		final Map<String, String> contextMap = SystemContext.getContextMap();
		final String traceId = OdySession.getTraceTicket();
		final String span = OdySession.getTrace().getTraceSpan();
        Runnable innerRunner = new Runnable() {
            @Override
            public void run() {
            	try {
					SystemContext.setContextMap(contextMap);
					OdySession.setTraceTicket(traceId);
					OdySession.getTrace().setTraceSpan(span);
					r.run();
            	} finally {
					// Runs even if the task throws, so the inherited context does not stay on the
					// thread.
					SystemContext.clean();
					OdySession.remove();
				}
            }
        };
		// The first thread is named "ODY-SC-Inherited-Thread-[Thread-1]"; a stack size of 0 leaves
		// the choice to the JVM.
		Thread t = new Thread(group, innerRunner, namePrefix + threadNumber.getAndIncrement() + nameSuffix,0);
		// A new thread takes its creator's priority, so it is reset to normal here.
		if (t.getPriority() != Thread.NORM_PRIORITY)
			t.setPriority(Thread.NORM_PRIORITY);
		return t;
	}
}
