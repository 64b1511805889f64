/*
 * Writes queued Encodable items as length-prefixed frames; GameCanvas.run calls send on every
 * registered sender each frame. Each item's encode result goes into a byte buffer, and a buffer of
 * more than one byte is written as a short length followed by its bytes, then flushed. Any
 * exception ends the pass and prints a "net.dos" line to standard output.
 */
package engineModule;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/*
    发送网络数据包
 */
public final class PacketSender {
    // 把各数据包写入网络输出流
    public final void send() {
        try {
            for (Enumeration enumeration = ((Hashtable) null).elements();enumeration.hasMoreElements(); ) {
                Encodable encodable = (Encodable) enumeration.nextElement();
                ByteArrayOutputStream outputStream;
                (outputStream = new ByteArrayOutputStream()).write(encodable.encode());
                if (outputStream.size() > 1) {
                    byte[] output = outputStream.toByteArray();
                    OutputStream out = null;
                    // 写入到网络输出流上
                    ((DataOutputStream) null).writeShort(output.length);
                    out.write(output);
                    ((DataOutputStream) null).flush();
                }
                outputStream.close();
            }
            return;
        } catch (Exception e) {
            System.out.println((new StringBuffer()).append("net.dos ").append(e.toString()).toString());
            return;
        }
    }
}
