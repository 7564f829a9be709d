/*
 * Uses TopBarActivity unchanged, with no overrides of its own.
 */
package de.zennolin.messenger.activities

class SelfManagedRotationTopBarActivity : TopBarActivity()
