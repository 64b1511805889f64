/*
 * Draws text pixel by pixel from two bitmap glyph tables held in static fields, so a BitmapFont
 * must be constructed before the static drawing methods are used. The constructor reads 95 narrow
 * glyphs of 14 bytes for characters 32 to 126. It then reads a counted list of 28-byte wide glyphs
 * keyed by character code. drawString finds a start point from the anchor, counting 7 pixels per
 * character up to 255 and 14 above it. It then draws each glyph and advances by half its byte
 * length.
 */
package app.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * 位图文字类，利用外部自定义的数据进行文字绘制
 */
public final class BitmapFont
{
	/**
	 * Keys are the decimal string of the character code, the same form that drawString and
	 * drawChar look up.
	 */
	private static Hashtable wideGlyphs;//宽字符表,一个宽字符是指由较多像素点组成的字符
    private static byte[] currentGlyph;//当前字符数据
    private static int textWidth;//绘制文字的宽度
    private static int drawX, drawY;//绘制位置
    private static byte[][] asciiGlyphs;//窄字符表(7*14)，一个窄字符是指由较少像素点组成的字符
    /**
     * 构造器，文字数据的获取
      * @param wideGlyphsPath java.lang.String
      * @param asciiGlyphsPath java.lang.String
     */
    public BitmapFont(String wideGlyphsPath ,String asciiGlyphsPath)
    {
        // The index is the character code minus 32; each byte is one row of up to 8 pixels, with
        // 14 rows per glyph. A read error is only printed, and the rest of the table stays zero.
        asciiGlyphs = new byte[95][14];//95个字符，每个字符14字节，每字节为一行像素
        DataInputStream asciiGlyphsInputStream =new DataInputStream(this.getClass().getResourceAsStream(asciiGlyphsPath));
        try{
	        for(int i = 0;i < asciiGlyphs.length;i++)
	        {
	            for(int j = 0;j < asciiGlyphs[i].length;j++)
	            {
	                asciiGlyphs[i][j]=asciiGlyphsInputStream.readByte();
	            }
	        }
        asciiGlyphsInputStream.close();//关闭数据流
        }catch(Exception e)
        {
        	System.out.println("word init error" + e.toString());
        }

        DataInputStream wideGlyphsInputStream =new DataInputStream(this.getClass().getResourceAsStream(wideGlyphsPath));
        try
        {
        	short count = wideGlyphsInputStream.readShort();
        	short j;
        	//前两个字节为表示有多少个字符的单位，接下来是一组一组存储的字符的数据，每组开头两字节表示本组的Unicode值
        	wideGlyphs=new Hashtable(count);
            for(j=0;j<count;j=(short)(1+j))
            {
            	// Codes are stored as 16-bit values; the 0xFFFF mask keeps codes above 32767
            	// positive, so they match (int) c in the lookup.
            	int codePoint=wideGlyphsInputStream.readShort() & 0xFFFF;//按无符号值读取
            	// 28 bytes are 14 rows of two bytes each, a glyph up to 16 pixels wide.
            	byte[] glyph = 	new byte[28];
            	for(int k1=0;k1<glyph.length;k1++)
            	{
            		glyph[k1] =wideGlyphsInputStream.readByte();
            	}
            	wideGlyphs.put(String.valueOf(codePoint),glyph);
            }
            wideGlyphsInputStream.close();
        }catch(Exception e)
        {
        	System.out.println("word init error"+e.toString());
        }
    }

    /**
     * 绘制字符串
     * @param g Graphics
     * @param s java.lang.String
     * @param x int
     * @param y int
     * @param anchor int
     */
    public static void drawString(Graphics g, String s, int x, int y, int anchor)
    {
        // Any anchor not listed is treated as TOP|LEFT. TOP anchors draw 2 pixels below y and
        // BOTTOM anchors 16 pixels above it. Centring "AB中" at x 100 gives a width of 7 + 7 + 14 =
        // 28 and a start x of 86.
        switch(anchor)
        {
		default:
		case Graphics.TOP | Graphics.LEFT:
			drawX = x;
			drawY = y + 2;
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			drawX = x;
			drawY = y - 16;
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			textWidth = 0;
			for(int i = 0; i < s.length(); i++)
				textWidth += charWidth(s.charAt(i));
			drawX = x - textWidth;
			drawY = y - 16;
			break;
		case Graphics.TOP | Graphics.RIGHT:
			textWidth = 0;
			for(int i = 0; i < s.length(); i++)
				textWidth += charWidth(s.charAt(i));
			drawX = x - textWidth;
			drawY = y + 2;
			textWidth = 0;
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			textWidth = 0;
			for(int i = 0;i < s.length();i++)
				textWidth += charWidth(s.charAt(i));
			drawX =x-(textWidth >> 1);
			drawY=y-16;
			textWidth=0;
			break;
		case Graphics.TOP | Graphics.HCENTER:
			textWidth = 0;
			for(int i = 0; i < s.length(); i++)
				textWidth += charWidth(s.charAt(i));
			drawX = x - (textWidth >> 1);
			drawY = y + 2;
			textWidth = 0;
			break;
		}
        // From here on, textWidth is the running x advance of the glyphs drawn so far.
        textWidth = 0;
        
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // c is a char, so subtracting 32 from a control code wraps to a large value instead of
            // going negative, and the bound check rejects it. For example, tab (9) becomes 65513
            // and is skipped, as are codes 127 to 255 and wide characters with no entry.
            if(c > 255)
                currentGlyph = (byte[])wideGlyphs.get(String.valueOf((int) c));
            else
            if((c -= 32) >= 0 && c < asciiGlyphs.length)
                currentGlyph = asciiGlyphs[c];
            else
                currentGlyph = null;
            if(currentGlyph != null)
            {
            //绘制文字
                drawGlyph(currentGlyph, g, 14, drawX + textWidth, drawY);
                // A 14-byte narrow glyph advances 7 pixels and a 28-byte wide glyph 14, matching
                // charWidth.
                textWidth += currentGlyph.length >> 1;
            }
        }

    }

    /**
     * 绘制一个字
     * @param g Graphics
     * @param c char
     * @param x int
     * @param y int
     */
    public static void drawChar(Graphics g, char c, int x, int y,int anchor ) {
		// The anchor argument is not used; the glyph is always placed as TOP|LEFT, 2 pixels below
		// y.
		drawX = x;
		drawY = y + 2;

		if(c > 255)
			currentGlyph = (byte[])wideGlyphs.get(String.valueOf((int) c));
		else
			if((c -= 32) >= 0 && c < asciiGlyphs.length)
				currentGlyph = asciiGlyphs[c];
			else
				currentGlyph = null;

		if(currentGlyph != null) {
			drawGlyph(currentGlyph, g, 14, drawX, drawY);
		}
    }
    /**
     * 获取一个英文字母或者一个数字的宽度（7)，或者一个汉字的宽度（14）
     * @param c char
     * @return int
     */
    private static int charWidth(char c)
    {
        return c <= 255 ? 7 : 14;
    }

    /**
     * 绘制文字
     * @param g Graphics
     * @param bitmapGlyph byte[]
     * @param glyphHeight int
     * @param x int
     * @param y int
     */
    private static void drawGlyph(byte[] bitmapGlyph, Graphics g, int glyphHeight, int x, int y)
    {
        // Bytes per row: 1 for a narrow glyph and 2 for a wide one.
        int glyphWidth = bitmapGlyph.length / glyphHeight;
        for(int j = 0; j < glyphHeight; j++)
        {
            for(int k = 0; k < glyphWidth; k++)
            {
                // >> binds tighter than &, so bit p is tested from the most significant end, and
                // bit 7 of each byte is its leftmost pixel. Each set bit is drawn as a one-pixel
                // line.
                for(int p = 0; p < 8; p++)
                    if((bitmapGlyph[j * glyphWidth + k] & 128 >> p) != 0)
                        g.drawLine(x + (k << 3) + p, y + j, x + (k << 3) + p, y + j);

            }
        }

    }
}
