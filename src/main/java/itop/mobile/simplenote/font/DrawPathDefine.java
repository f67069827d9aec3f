/*
 * Constants for a sectioned text format: bracketed section headers, and key prefixes ending in '='
 * so a value can be appended directly; FONT_SECTION takes a String.format argument.
 */
package itop.mobile.simplenote.font;

public interface DrawPathDefine {
    String HEAD_SECTION = "[config]";
    String FONT_SECTION = "[word%s]";

    String BK_INDEX = "backgroundindex=";
    String SCREEN_WIDTH = "screenwidth=";
    String SCREEN_HEIGHT = "screenheight=";
    String FONT_SIZE = "fontsize=";
    String MINFONT_SIZE = "minfontsize=";
    String MINFONT_WIDTH = "minfontwidth=";
    String MINFONT_HEIGHT = "minfontheight=";
    String LINE_SECTION = "line[]=";
}
