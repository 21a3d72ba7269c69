/*
 * Declares CommutativeArrow as an Arrow subtype that adds no members of its own.
 */
package cats.arrow;

public interface CommutativeArrow extends Arrow {
}
