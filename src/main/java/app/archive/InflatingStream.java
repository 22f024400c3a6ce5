package app.archive;

import app.ui.Static;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// Multi-mode input stream:
//   mode  0: one entry of the resource listing, read through dataIn
//   mode  1: raw-DEFLATE (RFC 1951) inflater with STORED, FIXED and
//            DYNAMIC block support, fed through setInput()
//   mode  2: stream filled by an Owner on the caller's behalf
//   mode  3: wraps a raw stream for the DataInput readers
//   mode -1: buffered wrapper around another stream
public final class InflatingStream extends InputStream implements DataInput {
  static {
    Static.regClass( 1 );
    initStatics();
  }

  private int readBits( int wanted ) throws IOException {
    int val = 0;
    for ( int bits = 0; bits < wanted; bits++ ) {
      if ( bitCount == 0 ) {
        bitBuf = nextInputByte();
        bitCount = 8;
      }
      // DEFLATE packs fields from the low bit of each byte, so bit n of the result is the n-th bit
      // read.
      val |= ( bitBuf & 1 ) << bits;
      bitBuf >>>= 1;
      bitCount--;
    }
    return val;
  }

  // Reads a 7-bit-per-byte variable length number, high groups first.
  private int readVarInt() throws IOException {
    int b = readStreamByte();
    // Example: bytes 0x81 0x00 give (1 << 7) | 0 = 128. Past five bytes, the high groups shift out
    // of the int.
    int value = b & 0x7f;
    while ( ( b & 0x80 ) != 0 ) {
      value <<= 7;
      b = readStreamByte();
      value |= b & 0x7f;
    }
    return value;
  }

  private int nextInputByte() throws IOException {
    // Asks the owner for more input until at least one byte is available.
    while ( inputPos >= inputEnd ) {
      owner.fillInput( true );
    }
    readCount++;
    return inputBuf[ inputPos++ ] & 0x00ff;
  }

  private int readStreamByte() throws IOException {
    int b = rawIn.read();
    if ( b == -1 )
      throw new EOFException();
    return b;
  }

  public final byte readByte() throws IOException {
    return (byte) readStreamByte();
  }

  public final int readUnsignedByte() throws IOException {
    return readStreamByte();
  }

  public final int readUnsignedShort() throws IOException {
    return readVarInt();
  }

  public final short readShort() throws IOException {
    return (short) readVarInt();
  }

  public final int readInt() throws IOException {
    if ( mode != 3 ) {
      // The listing entry is bounded: with fewer than 4 bytes left this returns -1 and consumes
      // nothing.
      if ( bufferPos + 4 > bufferLimit ) {
        return -1;
      }
      bufferPos += 4;
      return dataIn.readInt();
    }
    return readVarInt();
  }

  public final char readChar() throws IOException {
    return (char) readVarInt();
  }

  public final long readLong() throws IOException {
    if ( mode != 3 ) {
      if ( bufferPos + 8 > bufferLimit ) {
        return -1;
      }
      bufferPos += 8;
      return dataIn.readLong();
    }
    return -1;
  }

  public final boolean readBoolean() throws IOException {
    return readStreamByte() != 0;
  }

  // Not supported; always returns null.
  public final String readUTF() {
    return null;
  }

  // Not supported; always returns null.
  public final String readLine() {
    return null;
  }

  // Not supported; always returns 0.
  public final float readFloat() {
    return 0;
  }

  // Not supported; always returns 0.
  public final double readDouble() {
    return 0;
  }

  public final void readFully( byte[] buf ) throws IOException {
    readFully( buf, 0, buf.length );
  }

  // Reads until len bytes have come: a read may give fewer.
  public final void readFully( byte[] buf, int off, int len ) throws IOException {
    for ( int n; len > 0; off += n, len -= n ) {
      if ( ( n = rawIn.read( buf, off, len ) ) < 0 ) {
        throw new EOFException();
      }
    }
  }

  public final int skipBytes( int n ) throws IOException {
    return (int) skip( n );
  }

  public final int read() throws IOException {
    int b;
    switch ( mode ) {
      case 1:
        if ( read( null, 0, 1 ) < 1 ) {
          return -1;
        }
        // A null buffer makes inflate produce one byte without copying it out. That byte is the
        // last one written to the window.
        return window[ window_filled - 1 ] & 0x00ff;
      case 2:
        if ( read( inputBuf, 0, 1 ) < 0 ) {
          return -1;
        }
        return inputBuf[ 0 ] & 0x00ff;
      case 3:
        return rawIn.read();
      case -1:
        // Refill the read buffer from the source once it is used up,
        // then hand out one byte per call.
        if ( bufferLimit == bufferPos ) {
          // In mode -1, bufferPos is the number of bytes in window, and bufferLimit is the next
          // one to hand out.
          bufferPos = source.read( window );
          if ( bufferPos < 0 ) {
            return -1;
          }
          bufferLimit = 0;
        }
        return window[ bufferLimit++ ] & 0x00ff;
    }

    if ( bufferPos == bufferLimit || ( b = dataIn.read() ) < 0 ) {
      return -1;
    }
    bufferPos++;
    return b;
  }

  public final int read( byte[] buf, int off, int len ) {
    try {
      switch ( mode ) {
        case 1:
          return inflate( buf, off, len );
        case 2:
          // Hand the caller's buffer to the owner and wait until it has
          // filled it, then return the number of bytes it produced.
          inputPos = off;
          finalBlock = len;
          lengths = buf;
          Owner.notifyWorker( this );
          for ( ;; ) {
            if ( owner != null ) {
              owner.service( this );
            }
            // Once setLimit has run, the request fails: -1 if setAborted was called, otherwise an
            // IOException.
            if ( !limitSet ) {
              if ( lengths == null ) {
                break;
              }
            } else if ( aborted ) {
              return -1;
            } else {
              throw new IOException();
            }
            Owner.waitOn( this, 1000 );
          }
          // A result of 0 issues the request again rather than reporting zero bytes.
          if ( finalBlock != 0 ) {
            return finalBlock;
          }
          return read( buf, off, len );
        case 3:
          return super.read( buf, off, len );
        case -1:
          if ( buf == null ) {
            throw new NullPointerException();
          }
          if ( off < 0 || len < 0 || off + len > buf.length ) {
            throw new IndexOutOfBoundsException();
          }
          if ( len == 0 ) {
            return 0;
          }

          int total = 0;
          // With nothing buffered, read() refills and supplies the first byte. The rest comes from
          // whatever that refill brought in, capped at len.
          if ( bufferLimit == bufferPos ) {
            int b = read();
            if ( b < 0 )
              return -1;
            buf[ off++ ] = (byte) b;
            len--;
            total = 1;
          }

          int avail = bufferPos - bufferLimit;
          if ( avail > 0 ) {
            if ( len < avail )
              avail = len;
            System.arraycopy( window, bufferLimit, buf, off, avail );
            bufferLimit += avail;
            total += avail;
          }
          return total;
        default:
          // Listing entry: never read past the end of this entry
          // (bufferPos == bufferLimit) unless the caller asked for
          // zero bytes.
          if ( bufferPos == bufferLimit && len > 0 ) {
            return -1;
          }
          int count = dataIn.read( buf, off, Math.min( len, bufferLimit - bufferPos ) );
          bufferPos += count;
          return count;
      }

    } catch ( IOException e ) {
      throw sneakyThrow( e );
    }
  }

  public final void close() {
    try {
      switch ( mode ) {
        case 1:
          super.close();
          return;
        case 2:
          Owner.closeStream( this, false );
          return;
        case 3:
          super.close();
          return;
        case -1:
          super.close();
          return;
        default:
          dataIn.close();
          dataIn = null;
          return;
      }

    } catch ( IOException e ) {
      throw sneakyThrow( e );
    }
  }

  // Rethrows a checked exception from methods that do not declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
    // Type erasure makes this cast unchecked, so an IOException passes through methods that do not
    // declare it.
    throw (T) thrown;
  }

  // ---- inflater ----
  // Underlying stream for mode -1.
  public InputStream source;

  // Inflater run states (held in bufferLimit):
  // 0 = stored block header, 1 = fixed Huffman tables, 2 = dynamic
  // Huffman tables, 3 = stored block, 4 = fixed codes, 5 = dynamic codes,
  // 6 = before the first block header, 7 = end of stream.

  // Huffman code <-> symbol tables for one block.
  public short[] litTable;
  public short[] distTable;

  // Scratch code-length array; in mode 2 the caller's buffer.
  public byte[] lengths;

  public int bitBuf;       // bit buffer
  public int bitCount;     // bits buffered

  public int[] flags;
  public Object[] savedState;
  public int param;
  public Owner owner;

  public long startTime;

  public final void setInput( byte[] buf, int off, int len ) {
    inputBuf = buf;
    inputPos = off;
    inputEnd = off + len;
  }

  // Standard length and distance bases.
  public static int[] lengthBase;
  public static int[] distBase;

  public static void initStatics() {
    lengthBase = new int[ 29 ];
    distBase = new int[ 30 ];
  }

  public final void useDefaultWindow( int _unused ) {
    // 32768 bytes, the largest back-reference distance DEFLATE allows.
    setWindow( new byte[ 0x8000 ] );
  }

  public final void setWindow( byte[] buf ) {
    window = buf;
    bufferPos = buf.length;
    // The tables are shared and start zeroed, so only the first setWindow call fills them.
    if ( distBase[ 0 ] == 0 ) {
      // build the RFC 1951 distance and length base tables
      distBase[ 0 ] = 1;
      distBase[ 1 ] = 2;
      for ( int i = 1; i < 29; i++ )
        distBase[ i + 1 ] = ( 1 << ( i >> 1 ) ) + ( 1 << ( i - 1 >> 1 ) ) + 1;
      int base = 3;
      for ( int i = 0; i < 28; i++ ) {
        lengthBase[ i ] = base;
        // Bases 3..10 step by 1, then each group of four steps by 2, 4, 8 and 16. From i=8 this
        // gives 11, 13, 15, 17, then 19, 23 and so on. Index 28 is set to 258 on its own.
        base += i < 8 ? 1 : 1 << ( i - 4 >> 2 );
      }
      lengthBase[ 28 ] = 258;
    }
  }

  public InflatingStream() {}

  // Inflater stream; starts by reading the first block header.
  public InflatingStream( int _unused ) {
    mode = 1;
    // State 6 falls to the default case, which reads the first block header.
    bufferLimit = 6;  // state: read the first block header
    litTable = new short[ 287 * 2 ];
    distTable = new short[ 31 * 2 ];
    lengths = new byte[ 288 ];
  }

  // Stream filled by an owner; takes over the cache stored at index 9
  // of the saved state.
  public InflatingStream( Object[] savedState, int[] flags, int param ) {
    mode = 2;
    // One byte, the target of the single-byte read() in mode 2.
    inputBuf = new byte[ 1 ];
    this.savedState = savedState;
    this.flags = flags;
    this.param = param;
    flags[ 0x2e ] = 0;
    // The cache moves into this stream. Its saved-state slot is cleared, and takeCache hands it
    // on.
    cache = (Hashtable) savedState[ 9 ];
    savedState[ 9 ] = null;
  }

  // Decompression window (mode 1) or read buffer (mode -1).
  public byte[] window;

  public InflatingStream( InputStream source ) {
    this();
    mode = -1;
    this.source = source;
    window = new byte[ 0x400 ];
  }

  // Wraps a raw stream; the DataInput readers go straight to it.
  public InflatingStream( InputStream rawIn, int _unused ) {
    this();
    mode = 3;
    this.rawIn = rawIn;
  }

  public final int elapsedMillis() {
    // The int cast wraps after about 24.8 days.
    return (int) ( System.currentTimeMillis() - startTime );
  }

  public final void startTimer() {
    startTime = System.currentTimeMillis();
  }

  public int readCount;
  public int copyLeft, copyFrom, copyEnd;

  // Walks a Huffman tree one input bit at a time (low bit first) until
  // it reaches a leaf, and returns that leaf's symbol.
  private int decodeSymbol( short[] tree ) throws IOException {
    short node = 0;
    while ( node >= 0 ) {
      if ( bitCount == 0 ) {
        bitBuf = nextInputByte();
        bitCount = 8;
      }
      node = tree[ node + ( bitBuf & 1 ) ];
      bitBuf >>>= 1;
      bitCount--;
    }
    // Leaves are stored as symbol | 0x8000, which is negative as a short and ends the loop. The
    // mask takes the symbol back out.
    return node & 0xfff;
  }

  // Builds a Huffman decoding tree. Entries come in pairs (bit 0, bit 1):
  // a non-negative entry is the index of the next pair, a negative one is
  // a leaf holding the symbol in its low bits.
  private static void buildHuffman( byte[] codeLen, int nCodes, short[] tree ) {
    for ( int i = 0; i < tree.length; i++ )
      tree[ i ] = 0;

    // Pair 0 is the root, so new pairs start at index 2.
    short free = 2;
    int code = 0;
    // Canonical codes: within one length, symbols get consecutive codes in symbol order, and the
    // code doubles when the length grows.
    for ( int len = 1; len <= 16; len++ ) {
      for ( short symbol = 0; symbol < nCodes; symbol++ ) {
        if ( codeLen[ symbol ] == len ) {
          int prevNode = 0;
          int rev = len - 1;
          while ( rev >= 0 ) {
            // Walks the code's bits from the most significant one. A 1 bit steps to the second
            // entry of the pair.
            if ( ( code & 1 << rev ) != 0 )
              prevNode++;
            if ( rev == 0 )
              break;
            if ( tree[ prevNode ] == 0 ) {
              tree[ prevNode ] = free;
              prevNode = free;
              free += 2;
              rev--;
            } else {
              prevNode = tree[ prevNode ];
              rev--;
            }
          }
          tree[ prevNode ] = (short) ( symbol | 0x8000 );
          code++;
        }
      }
      code <<= 1;
    }
  }

  private byte[] readCodeLengths( short[] tree, int n ) throws IOException {
    byte[] len = new byte[ n ];
    int i = 0;
    while ( i < n ) {
      int symbol = decodeSymbol( tree );
      if ( symbol < 16 ) {
        len[ i++ ] = (byte) symbol;
        continue;
      }
      // Symbol 16 repeats the previous length 3..6 times (2 extra bits). Symbol 17 writes 3..10
      // zeros (3 bits). Symbol 18 writes 11..138 zeros (7 bits plus 8).
      int repeat = 3 + readBits( symbol == 18 ? 7 : symbol - 14 );
      if ( symbol == 18 )
        repeat += 8;
      byte fill;
      if ( symbol > 16 )
        fill = 0;
      else
        fill = len[ i - 1 ];
      while ( repeat-- > 0 )
        len[ i++ ] = fill;
    }
    return len;
  }

  // Copies a pending LZ77 back-reference into the window one byte at a
  // time (the source range may overlap what is being written, as LZ77
  // requires). Wraps the read pointer at the end of the window. Returns
  // true once the requested output end is reached.
  private boolean copyPending() {
    // The post-decrement leaves copyLeft at -1 once the copy is drained, and callers only test
    // copyLeft > 0. If the output end is hit mid-copy, copyLeft holds the bytes still owed, and
    // decodeBlock resumes them on the next call.
    while ( copyLeft-- > 0 ) {
      window[ window_filled++ ] = window[ copyFrom++ ];
      if ( copyFrom == bufferPos )
        copyFrom = 0;
      if ( copyEnd == window_filled )
        return true;
    }
    return false;
  }

  // Decodes the literal/match symbol stream of one block into the
  // window. Returns false at the end-of-block symbol and true once the
  // requested output end is reached.
  private boolean decodeBlock() throws IOException {
    if ( copyLeft > 0 && copyPending() )
      return true;
    for ( ;; ) {
      int symbol = decodeSymbol( litTable );
      if ( symbol == 256 )
        return false;
      if ( symbol > 256 ) {
        symbol -= 257;
        copyLeft = lengthBase[ symbol ];
        if ( symbol > 7 && symbol != 28 )
          copyLeft += readBits( ( symbol >> 2 ) - 1 );

        symbol = decodeSymbol( distTable );
        int distance = distBase[ symbol ];
        if ( symbol > 3 )
          distance += readBits( ( symbol >> 1 ) - 1 );

        copyFrom = window_filled - distance;
        if ( copyFrom < 0 )
          copyFrom = bufferPos + copyFrom;
        if ( copyPending() )
          return true;
      } else
        window[ window_filled++ ] = (byte) symbol;
      if ( copyEnd == window_filled )
        return true;
    }
  }

  // Inflates raw DEFLATE (RFC 1951) data from the input buffer into the
  // window and copies the new bytes to the caller's buffer, if any.
  // Stops when the request is met or the input runs out; returns the
  // number of bytes produced, 0 once the stream has ended.
  private int inflate( byte[] buf, int off, int len ) throws IOException {
    readCount = 0;  // compressed bytes consumed by this call
    if ( window_filled == bufferPos )
      window_filled = 0;
    int room = bufferPos - window_filled;
    int want = len < room ? len : room;
    copyEnd = window_filled + want;

    int start = window_filled;
    decode:
    while ( copyEnd != window_filled && ( inputPos < inputEnd || copyLeft > 0 || bitCount > 0 ) ) {
      switch ( bufferLimit ) {
        case 0:  // stored block header: length and its complement
          // Dropping the buffered bits aligns to the byte boundary where a stored block's length
          // begins.
          bitCount = 0;

          copyLeft = readBits( 16 );
          readBits( 16 ); // skip complement check

          // Falls through into state 3. States 1 and 2 likewise fall through into 4 and 5 once
          // their tables are built.
          bufferLimit = 3;
        case 3:  // stored block: raw bytes
          while ( copyLeft > 0 ) {
            copyLeft--;
            window[ window_filled++ ] = (byte) nextInputByte();
            if ( copyEnd == window_filled )
              break decode;
          }
          break;
        case 1:// fixed code lengths
          for ( int i = 0; i < 144; i++ )
            lengths[ i ] = 8;
          for ( int i = 144; i < 256; i++ )
            lengths[ i ] = 9;
          for ( int i = 256; i < 280; i++ )
            lengths[ i ] = 7;
          for ( int i = 280; i < 288; i++ )
            lengths[ i ] = 8;
          buildHuffman( lengths, 288, litTable );

          for ( int i = 0; i < 32; i++ )
            lengths[ i ] = 5;
          buildHuffman( lengths, 32, distTable );

          bufferLimit = 4;
        case 4:
          if ( decodeBlock() )
            break decode;
          break;
        case 2:  // dynamic code lengths
          int litCount = 257 + readBits( 5 ); // number of literal/length codes
          int distCount = 1 + readBits( 5 ); // number of distance codes
          int codeLenCount = 4 + readBits( 4 ); // number of code length codes

          int k;
          for ( k = 0; k < 19; k++ ) {
            int symbol;
            // Maps read order k to the RFC 1951 code-length symbol order 16, 17, 18, 0, 8, 7, 9,
            // 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15. Symbols at or beyond codeLenCount get
            // length 0.
            if ( k < 3 )
              symbol = k + 16;
            else if ( k == 3 )
              symbol = 0;
            else if ( ( k & 1 ) == 1 )
              symbol = 7 - ( k - 5 >>> 1 );
            else
              symbol = 8 + ( k - 4 >>> 1 );
            lengths[ symbol ] = k < codeLenCount ? (byte) readBits( 3 ) : 0;
          }

          // 19 symbols need at most 18 internal nodes of two entries each. litTable (287 pairs for
          // 288 symbols) and distTable (31 pairs for 32) are sized the same way.
          short[] tree = new short[ 18 * 2 ];
          buildHuffman( lengths, 19, tree );

          // one sequence of code lengths: a repeat may run on from the
          // literal/length codes into the distance codes
          byte[] codeLen = readCodeLengths( tree, litCount + distCount );
          buildHuffman( codeLen, litCount, litTable );

          // Moves the distance code lengths to the front, so buildHuffman sees them as symbols
          // 0..distCount-1.
          System.arraycopy( codeLen, litCount, codeLen, 0, distCount );
          buildHuffman( codeLen, distCount, distTable );

          bufferLimit = 5;
        case 5:
          if ( decodeBlock() )
            break decode;
          break;
        case 7:
          return 0; // already finished
        default:
          break;
      }

      // next block header: final-block flag and block type
      // (0 = stored, 1 = fixed, 2 = dynamic)
      if ( finalBlock == 1 ) {
        bufferLimit = 7;
        break;
      }
      finalBlock = readBits( 1 );
      bufferLimit = readBits( 2 ) & 3;
    }

    if ( buf != null )
      System.arraycopy( window, start, buf, off, window_filled - start );
    return window_filled - start;
  }

  public final synchronized void wake( int result ) {
    finalBlock = result;
    lengths = null;
    notifyAll();
  }

  public final void attach( Owner owner, int param ) {
    this.owner = owner;
    // In mode 2, bitCount holds this param rather than a bit count.
    this.bitCount = param;
  }

  /**
   * Returns the list head: the next node when this head is removed, otherwise this.
   */
  public final InflatingStream unlink( InflatingStream target ) {
    if ( target == this ) {
      InflatingStream next = this.next;
      this.next = null;
      return next;
    }

    InflatingStream prev = this;
    while ( prev.next != null ) {
      if ( prev.next == target ) {
        prev.next = target.next;
        target.next = null;
        break;
      }
      prev = prev.next;
    }
    return this;
  }

  public final void detach() {
    owner = null;
  }

  public final Hashtable takeCache( boolean clear ) {
    Hashtable cache = this.cache;
    if ( clear )
      this.cache = null;
    return cache;
  }

  public final void release() {
    savedState = null;
    flags = null;
  }

  public final boolean isReleased() {
    return savedState == null;
  }

  public final boolean isFlagged() {
    return flags[ 0x2e ] != 0;
  }

  public final void markFlag() {
    flags[ 0x2e ] = 1;
  }

  public final void setAborted() {
    aborted = true;
  }

  public final void setLimit( int bytes ) {
    limitSet = true;
    inputEnd = bytes;
  }

  public final void addConsumed( int n ) {
    readCount += n;
  }

  public final boolean isReady() {
    return owner.isReady();
  }

  public final boolean isFinished() {
    return owner.isDone();
  }

  public final boolean isActive() {
    if ( owner == null )
      return false;
    return owner.active;
  }

  public final int skipBuffered( int n ) throws IOException {
    // Never skips past the end of the entry.
    n = Math.min( n, bufferLimit - bufferPos );
    Owner.skipFully( dataIn, n );
    bufferPos += n;
    return n;
  }

  public DataInputStream dataIn;
  public int bufferPos;
  public int bufferLimit;

  public final int readBufferedByte() throws IOException {
    if ( bufferPos == bufferLimit )
      return -1;
    bufferPos++;
    return dataIn.readUnsignedByte();
  }

  public final int readBufferedShort() throws IOException {
    if ( bufferPos + 2 > bufferLimit )
      return -1;
    bufferPos += 2;
    return dataIn.readShort();
  }

  // Opens entry `index` of the resource listing as a bounded stream.
  public static InflatingStream openEntry( int index ) throws IOException {
    InflatingStream stream = new InflatingStream();
    // Only the low 15 bits select the entry.
    int entry = index & 0x7fff;

    stream.dataIn = new DataInputStream(
        new ByteArrayInputStream(
            Owner.listingData() ) );
    Owner owner = Owner.getInstance();
    short skip = stream.dataIn.readShort();
    Owner.skipFully( stream.dataIn, skip );

    stream.dataIn.readShort();
    // Example: entry 2 adds 6 + 12 = 18 to its entry offset, counted from after the two leading
    // shorts.
    int recordEnd = 6 + entry * 6;
    int offset = owner.entryOffset( entry ) + recordEnd;
    stream.bufferLimit = owner.entryLength( entry );

    Owner.skipFully( stream.dataIn, offset );

    return stream;
  }

  public boolean aborted;
  public boolean limitSet;
  public Hashtable cache;
  public InputStream rawIn;
  public int mode;
  public byte[] inputBuf;
  public int inputPos, inputEnd;
  public int finalBlock;
  public int window_filled;

  public InflatingStream next;
}
