/*
 * Plain DataInputStream that SplashScreen reads its resource and socket through.
 */
package engineModule;

import java.io.DataInputStream;
import java.io.InputStream;

// 数据输入流
public final class GameDataInput extends DataInputStream {
  public GameDataInput(InputStream in) {
    super(in);
  }
}
