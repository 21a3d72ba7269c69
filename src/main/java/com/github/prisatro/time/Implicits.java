/*
 * Combines the seven listed Implicits interfaces into one type that adds no members of its own.
 */
package com.github.prisatro.time;

public interface Implicits extends BuilderImplicits, DateImplicits, IntImplicits, JodaImplicits, OrderingImplicits, ScalaDurationImplicits, StringImplicits {
}
