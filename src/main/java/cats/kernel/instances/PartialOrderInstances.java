/*
 * Makes the members of PartialOrderToPartialOrderingConversion available as PartialOrderInstances,
 * adding none of its own.
 */
package cats.kernel.instances;

import cats.kernel.PartialOrderToPartialOrderingConversion;

public interface PartialOrderInstances extends PartialOrderToPartialOrderingConversion {
}
