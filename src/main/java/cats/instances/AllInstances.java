/*
 * Gathers many instance interfaces, from numeric and collection types to Eq, Order and Parallel,
 * into one interface that adds no members of its own. Implementing it takes on every one of these
 * supertypes at once.
 */
package cats.instances;

public interface AllInstances extends AnyValInstances, BigDecimalInstances, BigIntInstances, BitSetInstances, EitherInstances, EqInstances, EquivInstances, FunctionInstances, FutureInstances, HashInstances, InvariantMonoidalInstances, ListInstances, MapInstances, OptionInstances, OrderInstances, OrderingInstances, ParallelInstances, PartialOrderInstances, PartialOrderingInstances, QueueInstances, SetInstances, SortedMapInstances, SortedSetInstances, StreamInstances, StringInstances, SymbolInstances, TryInstances, UUIDInstances, VectorInstances {
}
