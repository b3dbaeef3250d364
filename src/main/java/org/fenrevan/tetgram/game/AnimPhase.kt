/*
 * Enumerates three animation phases: NONE, CLEARING and COMPACTING.
 */
package org.fenrevan.tetgram.game

enum class AnimPhase { NONE, CLEARING, COMPACTING }
