// Stand-in for the host platform: a logger that hands on to slf4j.
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {
	private final Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	public void info(String msg) {
		logger.info(msg);
	}

	public void info(String format, Object... args) {
		logger.info(format, args);
	}

	public void info(String msg, Throwable t) {
		logger.info(msg, t);
	}

	public void error(String msg) {
		logger.error(msg);
	}
}
