/*
 * Joins the Function0, Function1 and kernel FunctionInstances interfaces into one type that adds
 * no members.
 */
package cats.instances;

public interface FunctionInstances extends Function0Instances, Function1Instances, cats.kernel.instances.FunctionInstances {
}
