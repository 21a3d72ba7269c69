/*
 * Exposes CoflatMap.ToCoflatMapOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.CoflatMap;

public interface CoflatMapSyntax extends CoflatMap.ToCoflatMapOps {
}
