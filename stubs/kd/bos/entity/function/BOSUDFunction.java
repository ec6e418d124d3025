// Stand-in for the host platform: a function of the formula engine, found by name.
package kd.bos.entity.function;

import kd.bos.entity.formula.ExpressionContext;

public interface BOSUDFunction {
	BOSUDFunction getInstance(ExpressionContext context);

	String getName();

	Object call(Object... args);
}
