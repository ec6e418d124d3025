// Stand-in for the host platform.
package kd.bos.entity.formula;

public class ExpressionContext {
}
