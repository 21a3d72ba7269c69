/*
 * Exposes Traverse.ToTraverseOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.Traverse;

public interface TraverseSyntax extends Traverse.ToTraverseOps {
}
