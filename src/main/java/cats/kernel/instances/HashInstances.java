/*
 * Makes the members of HashToHashingConversion available as HashInstances, adding none of its own.
 */
package cats.kernel.instances;

import cats.kernel.HashToHashingConversion;

public interface HashInstances extends HashToHashingConversion {
}
