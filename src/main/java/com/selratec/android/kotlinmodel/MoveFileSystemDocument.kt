/*
 * A document row in the move list that carries only its name.
 */
package com.selratec.android.kotlinmodel

class MoveFileSystemDocument(override val name: String) : MoveDocListItemContent()
