/*
 * Extends Implicits with StaticForwarderImports so one type carries both, adding no members.
 */
package com.github.prisatro.time;

public interface Imports extends Implicits, StaticForwarderImports {
}
