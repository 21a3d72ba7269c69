/*
 * Groups the Boolean, numeric, Char, Tuple and Unit instance interfaces into one type that adds no
 * members.
 */
package cats.instances;

public interface AnyValInstances extends BooleanInstances, ByteInstances, CharInstances, DoubleInstances, FloatInstances, IntInstances, LongInstances, ShortInstances, TupleInstances, UnitInstances {
}
