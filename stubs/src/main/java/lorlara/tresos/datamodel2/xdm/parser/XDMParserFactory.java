/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.xdm.parser.XDMParserFactory (the studio
 * itself is not part of this repository): the content type of XDM files.
 */
package lorlara.tresos.datamodel2.xdm.parser;

import lorlara.tresos.datamodel2.resource.ContentType;

public class XDMParserFactory {
    public static final ContentType CONTENT_TYPE_XDM = new ContentType("XDM:1.0");
}
