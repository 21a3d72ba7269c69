/*
 * Makes the members of OrderToOrderingConversion available as OrderInstances, adding none of its
 * own.
 */
package cats.kernel.instances;

import cats.kernel.OrderToOrderingConversion;

public interface OrderInstances extends OrderToOrderingConversion {
}
