/*
 * Exposes Arrow.ToArrowOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.arrow.Arrow;

public interface ArrowSyntax extends Arrow.ToArrowOps {
}
