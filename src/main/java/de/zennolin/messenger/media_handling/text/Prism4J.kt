/*
 * Maps file extensions to prism4j language names and builds the Markwon syntax highlighter. The
 * highlighter pairs a Prism4j backed by MyGrammarLocator with a theme picked from the context's
 * night mode.
 */
package de.zennolin.messenger.media_handling.text

import android.content.Context
import de.weldetia.zennolin.extensions.isNightMode
import io.noties.markwon.syntax.Prism4jSyntaxHighlight
import io.noties.markwon.syntax.Prism4jThemeBase
import io.noties.markwon.syntax.Prism4jThemeDarkula
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.prism4j.Prism4j

class Prism4J {
    companion object {
        /**
         * The lookup is case-insensitive: "KT" and "kt" both give "kotlin". An extension not in
         * the map gives null.
         */
        fun findLanguageForExtension(extension: String): String? {
            return languageAliases[extension.lowercase()]
        }

        /**
         * List of possible extension to prism4j language for syntax highlighting.
         */
        private val languageAliases = mutableMapOf(
            "c" to "c",
            "h" to "c",
            "hdl" to "c",
            "cpp" to "cpp",
            "hpp" to "cpp",
            "cxx" to "cpp",
            "hxx" to "cpp",
            "cs" to "csharp",
            "css" to "css",
            "go" to "go",
            "gradle" to "groovy",
            "java" to "java",

            "js" to "js",
            "json" to "json",
            "kt" to "kotlin",
            "tex" to "latex",
            "makefile" to "makefile",
            "mk" to "makefile",
            "md" to "markdown",
            "html" to "markup",
            "xhtml" to "markup",
            "xml" to "markup",
            "svg" to "markup",

            "py" to "python",
            "sql" to "sql",
            "swift" to "swift",
            "yaml" to "yaml",
            "s" to "asm",
            "ts" to "ts",
            "sh" to "sh",
            "bash" to "sh",

            "bat" to "bat",
            "ps" to "ps"
        )

        /**
         * Each call builds a new Prism4j instance.
         */
        fun createPrism4j(): Prism4j {
            return Prism4j(MyGrammarLocator())
        }

        /**
         * In night mode this returns the dark Darkula theme, otherwise the default light theme.
         */
        fun createTheme(context: Context): Prism4jThemeBase {
            return if (context.isNightMode()) {
                Prism4jThemeDarkula.create()
            } else {
                Prism4jThemeDefault.create()
            }
        }

        /**
         * Each call builds a fresh Prism4j and theme, so the theme matches the night mode at call
         * time.
         */
        fun createSyntaxHighlight(context: Context): Prism4jSyntaxHighlight {
            return Prism4jSyntaxHighlight.create(
                createPrism4j(),
                createTheme(context)
            )
        }
    }
}
