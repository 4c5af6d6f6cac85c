/*
 * Runs background tasks on one shared executor, built once in the static initializer. Because its
 * queue is unbounded, the pool never grows past its single core thread, so tasks run one at a time
 * in submission order.
 */
package com.mivinex.plugin.statistics.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StatisticsThreadPool {
	private static ThreadPoolExecutor executor;
	private static StatisticsThreadPool instance;
	
	static{
		synchronized(StatisticsThreadPool.class){
			if (instance == null){
				instance = new StatisticsThreadPool();
			}
		}
	}
	
	private StatisticsThreadPool(){
		if(executor == null){
			executor = new ThreadPoolExecutor(1, 2, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		}
	}
	
	public static final void add(Runnable r){
		// Null tasks are ignored; submit wraps each task in a Future, so an exception it throws is
		// kept there and not printed.
		if (r != null)
			executor.submit(r);
	}
}
