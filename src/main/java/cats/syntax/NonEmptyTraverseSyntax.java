/*
 * Exposes NonEmptyTraverse.ToNonEmptyTraverseOps as a syntax interface, adding no members of its
 * own.
 */
package cats.syntax;

import cats.NonEmptyTraverse;

public interface NonEmptyTraverseSyntax extends NonEmptyTraverse.ToNonEmptyTraverseOps {
}
