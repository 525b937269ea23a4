/*
 * Compresses a string's charset bytes with a zlib Deflater, draining 8 KB chunks into a byte
 * stream and tracking the compressed size in a shared static field.
 */
package com.umeng.socom.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflateCompressor
{
  // Number of compressed bytes produced by the last call to deflate.
  public static int deflatedLength;

  public static byte[] deflate(String input, String charsetName)
    throws IOException
  {
    byte[] result = null;
    // Input that StringUtils.isEmpty rejects skips compression, so null is returned.
    if (!StringUtils.isEmpty(input))
    {
      Deflater deflater = new Deflater();
      deflater.setInput(input.getBytes(charsetName));
      deflater.finish();
      byte[] buffer = new byte[8192];
      deflatedLength = 0;
      ByteArrayOutputStream stream = null;
      try
      {
        stream = new ByteArrayOutputStream();
        while (true)
        {
          // Checking finished before each deflate call lets end() free the native deflater once
          // all output has been drained.
          if (deflater.finished())
          {
            deflater.end();
            break;
          }
          int count = deflater.deflate(buffer);
          // Summed per chunk, so it ends equal to the length of the returned array.
          deflatedLength = count + deflatedLength;
          stream.write(buffer, 0, count);
        }
      }
      finally
      {
        if (stream != null)
          stream.close();
      }
      result = stream.toByteArray();
    }
    return result;
  }
}
