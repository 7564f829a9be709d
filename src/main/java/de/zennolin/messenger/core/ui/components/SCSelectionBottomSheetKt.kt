package de.zennolin.messenger.core.ui.components
