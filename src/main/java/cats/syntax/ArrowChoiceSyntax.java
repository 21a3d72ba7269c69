/*
 * Exposes ArrowChoice.ToArrowChoiceOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.arrow.ArrowChoice;

public interface ArrowChoiceSyntax extends ArrowChoice.ToArrowChoiceOps {
}
