/*
 * Makes the members of EqToEquivConversion available as EqInstances, adding none of its own.
 */
package cats.kernel.instances;

import cats.kernel.EqToEquivConversion;

public interface EqInstances extends EqToEquivConversion {
}
