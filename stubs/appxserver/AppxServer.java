/*
 * Stand-in for the APPX server (and, started with -stdio, for the APPX engine of
 * local mode). It checks the client's login against the user and password it was
 * started with, sends the transactions a script file names, reads the client's
 * answers where the script says, and logs every message the client sends, decoded.
 * It does no application work of its own. README.md describes the script format.
 */
package appxserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppxServer {
    private static final Pattern TOKEN = Pattern.compile("\\S+?:\"[^\"]*\"|\\S+");

    private final String user, password;   // null: any login passes
    private final List<String> script;
    private final PrintStream log;
    private final Map<String, Long> vars = new HashMap<>();
    private final Map<Integer, List<String>> rules = new HashMap<>();   // on T: the step that answers a T
    private DataInputStream in;
    private DataOutputStream out;
    private long last;                      // the last number read

    public AppxServer(String user, String password, List<String> script, PrintStream log) {
        this.user = user;
        this.password = password;
        this.script = script;
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opt = new HashMap<>();
        for (String a : args)
            opt.put(a.replaceFirst("^-([^=]*)=?.*$", "$1"), a.contains("=") ? a.substring(a.indexOf('=') + 1) : "");
        if (!opt.containsKey("script")) {
            System.err.println("usage: java appxserver.AppxServer -script=FILE [-port=8060 | -stdio] [-user=U -password=P] [-log=FILE]");
            System.exit(2);
        }
        boolean stdio = opt.containsKey("stdio");
        PrintStream log = opt.containsKey("log") ? new PrintStream(new FileOutputStream(opt.get("log"), true), true)
            : stdio ? System.err : System.out;
        AppxServer server = new AppxServer(opt.get("user"), opt.get("password"),
            Files.readAllLines(Paths.get(opt.get("script")), StandardCharsets.ISO_8859_1), log);
        if (stdio) {
            server.session(System.in, System.out);
            return;
        }
        ServerSocket listener = new ServerSocket(Integer.parseInt(opt.getOrDefault("port", "8060")));
        log.println("listening on port " + listener.getLocalPort());
        while (true) {
            try (Socket s = listener.accept()) {
                log.println("connection from " + s.getRemoteSocketAddress());
                server.session(s.getInputStream(), s.getOutputStream());
            } catch (IOException e) {
                log.println("session ended: " + e);
            }
        }
    }

    /** One session: the login, the script, then the client's messages until it closes. */
    public void session(InputStream is, OutputStream os) throws IOException {
        in = new DataInputStream(is);
        out = new DataOutputStream(os);
        rules.clear();
        if (!login())
            return;
        try {
            for (String line : script) {
                List<String> t = new ArrayList<>();
                for (Matcher m = TOKEN.matcher(line.trim()); m.find(); )
                    t.add(m.group());
                if (t.isEmpty() || t.get(0).startsWith("#"))
                    continue;
                if (!run(t, line.trim()))
                    return;
            }
            while (true)
                message();
        } catch (EOFException e) {
            log.println("client closed the connection");
        }
    }

    private boolean login() throws IOException {
        byte[] b = new byte[332];   // MLogin with the version byte first
        in.readFully(b);
        String u = text(b, 1, 21), p = text(b, 22, 21);
        log.println("C>S login: version " + b[0] + ", user " + u + ", password " + p + ", remap " + b[74]
            + ", start " + text(b, 75, 3) + "/" + text(b, 78, 3) + "/" + text(b, 81, 10) + "/" + text(b, 91, 30));
        boolean ok = user == null || (user.equals(u) && password.equals(p));
        out.write(new byte[] { 1, (byte) (ok ? 1 : 0) });          // login status
        if (ok)
            out.write(new byte[] { 2, 5 });                         // server started, version 5
        out.flush();
        log.println("S>C login " + (ok ? "accepted" : "refused"));
        return ok;
    }

    /** Runs one script line; false when it closes the session. */
    private boolean run(List<String> t, String line) throws IOException {
        String cmd = t.get(0);
        switch (cmd) {
        case "send":
            byte[] body = encode(t.subList(2, t.size()));
            out.writeInt(body.length);
            out.write(new byte[] { (byte) number(t.get(1)), 0, 0, 0 });
            out.write(body);
            break;
        case "raw":
            out.write(encode(t.subList(1, t.size())));
            break;
        case "wait":
            while (message() != number(t.get(1)))
                ;
            return true;
        case "read":
            read(t.subList(1, t.size()));
            return true;
        case "on":
            rules.put((int) number(t.get(1)), t.subList(2, t.size()));
            return true;
        case "idle":   // reads (and answers) the client's messages for a while
            for (long end = System.currentTimeMillis() + number(t.get(1)); System.currentTimeMillis() < end; ) {
                if (in.available() > 0)
                    message();
                else
                    try { Thread.sleep(20); } catch (InterruptedException e) { }
            }
            return true;
        case "sleep":
            try { Thread.sleep(number(t.get(1))); } catch (InterruptedException e) { }
            return true;
        case "close":
            log.println("closing the connection");
            return false;
        default:
            throw new IOException("unknown script command: " + line);
        }
        out.flush();
        log.println("S>C " + line);
        return true;
    }

    /** The bytes of typed fields: u8:N i16:N i32:N str:"" str16:"" str32:"" fixN:"" zero:N hex:.. rle:"" rle32:N,N */
    private byte[] encode(List<String> fields) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (String f : fields) {
            String kind = f.substring(0, f.indexOf(':')), v = f.substring(f.indexOf(':') + 1);
            byte[] s = v.replaceAll("^\"|\"$", "").getBytes(StandardCharsets.ISO_8859_1);
            switch (kind) {
            case "u8": d.writeByte((int) number(v)); break;
            case "i16": d.writeShort((int) number(v)); break;
            case "i32": d.writeInt((int) number(v)); break;
            case "str": d.write(s); break;
            case "str16": d.writeShort(s.length); d.write(s); break;
            case "str32": d.writeInt(s.length); d.write(s); break;
            case "zero": d.write(new byte[(int) number(v)]); break;
            case "hex": for (int i = 0; i < v.length(); i += 2) d.writeByte(Integer.parseInt(v.substring(i, i + 2), 16)); break;
            case "rle":   // literal runs of up to 128 bytes
                ByteArrayOutputStream r = new ByteArrayOutputStream();
                for (int i = 0; i < s.length; i += 128) {
                    r.write(Math.min(128, s.length - i) - 1);
                    r.write(s, i, Math.min(128, s.length - i));
                }
                d.writeShort(r.size());
                r.writeTo(d);
                break;
            case "rle32":
                String[] n = v.split(",");
                d.writeShort(4 * (n.length + (n.length + 127) / 128));
                for (int i = 0; i < n.length; i++) {
                    if (i % 128 == 0)
                        d.writeInt(Math.min(128, n.length - i) - 1);
                    d.writeInt((int) number(n[i]));
                }
                break;
            default:
                if (!kind.startsWith("fix"))
                    throw new IOException("unknown field: " + f);
                byte[] fixed = new byte[Integer.parseInt(kind.substring(3))];
                System.arraycopy(s, 0, fixed, 0, Math.min(s.length, fixed.length));
                d.write(fixed);
            }
        }
        return b.toByteArray();
    }

    /**
     * Reads the client's raw reply: u8 i16 i32 (name=VAR keeps the value), err (i32; not 0 ends the
     * line), status (2 bytes; failure ends the line), str32, data (as many bytes as the last number),
     * chunks (i32 n + n bytes, until n is 0), hexN.
     */
    private void read(List<String> types) throws IOException {
        StringBuilder s = new StringBuilder("C>S raw:");
        try {
            for (String t : types) {
                String type = t.replaceFirst("=.*", "");
                s.append(' ').append(type).append(' ');
                if (type.equals("status")) {
                    int src = in.readUnsignedByte(), ver = in.readUnsignedByte();
                    s.append(src).append(',').append(ver);
                    if (ver == 0)
                        break;
                } else if (type.equals("str32") || type.equals("data")) {
                    byte[] b = new byte[(int) (type.equals("data") ? last : in.readInt())];
                    in.readFully(b);
                    s.append('"').append(text(b, 0, b.length)).append('"');
                } else if (type.equals("chunks")) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (int n = in.readInt(); n != 0; n = in.readInt()) {
                        byte[] b = new byte[n];
                        in.readFully(b);
                        all.write(b);
                    }
                    s.append(all.size()).append(" bytes \"").append(text(all.toByteArray(), 0, all.size())).append('"');
                } else if (type.startsWith("hex")) {
                    byte[] b = new byte[Integer.parseInt(type.substring(3))];
                    in.readFully(b);
                    for (byte x : b)
                        s.append(String.format("%02x", x));
                } else if (type.matches("u8|i16|i32|err")) {
                    last = type.equals("u8") ? in.readUnsignedByte() : type.equals("i16") ? in.readShort() : in.readInt();
                    s.append(last);
                    if (t.contains("="))
                        vars.put(t.substring(t.indexOf('=') + 1), last);
                    if (type.equals("err") && last != 0)
                        break;
                } else {
                    throw new IOException("unknown read type: " + t);
                }
            }
        } finally {
            log.println(s);
        }
    }

    /** Reads and logs one framed message of the client; its type. */
    private int message() throws IOException {
        int len = in.readInt(), type = in.readUnsignedByte();
        in.readFully(new byte[3]);
        byte[] body = new byte[len];
        in.readFully(body);
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
        String s;
        try {
            s = decode(type, d, body);
            if (d.available() > 0)
                s += " (" + d.available() + " bytes left over)";
        } catch (EOFException e) {
            s = "(body too short) " + hex(body);
        }
        log.println("C>S " + type + ": " + s);
        List<String> rule = rules.get(type);
        if (rule != null)
            run(rule, String.join(" ", rule));
        return type;
    }

    private String decode(int type, DataInputStream d, byte[] body) throws IOException {
        switch (type) {
        case 3: return "init status " + d.readUnsignedByte() + "," + d.readUnsignedByte();
        case 12: return "show answer: event " + d.readInt() + "," + d.readInt() + " cursor " + (d.readInt() - 1)
                        + "," + (d.readInt() - 1) + " success " + d.readUnsignedByte();
        case 17: return "attach: rows,cols " + d.readInt() + "," + d.readInt() + " min " + d.readInt() + ","
                        + d.readInt() + " max " + d.readInt() + "," + d.readInt();
        case 21: return "screen \"" + text(unrle(bytes(d, d.readShort())), 0, -1) + "\"";
        case 28: return "app list request";
        case 29: return "file list request: app " + text(bytes(d, 3), 0, 3);
        case 49: return "field list request: app " + text(bytes(d, 3), 0, 3) + ", file " + text(bytes(d, 8), 0, 8);
        case 67: return "object event: handle " + d.readInt() + ", error " + d.readInt();
        case 70: return "add item: app " + text(bytes(d, 3), 0, 3) + ", field " + text(bytes(d, 22), 0, 22)
                        + " at " + (d.readUnsignedByte() - 1) + "," + (d.readUnsignedByte() - 1);
        case 76: return "move item " + hex(bytes(d, 4)) + " (row,col+1 old, new)";
        case 77: return "resize item " + hex(bytes(d, 6)) + " (row,col+1 old, new; rows, cols)";
        case 78: return "defer edit " + hex(bytes(d, 5)) + " (row+1 col+1 ht wd action)";
        case 79: return "token request: group " + d.readInt() + ", start " + d.readInt() + ", max " + d.readInt();
        case 82: return "gui edit \"" + text(bytes(d, d.readInt()), 0, -1) + "\"";
        case 83: return "resource request: " + text(bytes(d, 13), 0, 13) + ", state " + d.readUnsignedByte()
                        + ", id " + d.readShort() + ", ctx " + d.readInt() + ", type " + d.readUnsignedByte()
                        + " " + hex(bytes(d, 3));
        case 84: return "format date: at " + d.readUnsignedByte() + "," + d.readUnsignedByte()
                        + " \"" + text(bytes(d, body.length - 2), 0, -1) + "\"";
        case 86:
            StringBuilder s = new StringBuilder("long data:");
            for (int n = d.readInt(); n > 0; n--)
                s.append(" at ").append(d.readUnsignedByte()).append(',').append(d.readUnsignedByte())
                 .append(" \"").append(text(bytes(d, d.readShort()), 0, -1)).append('"');
            return s.toString();
        default:
            d.skip(body.length);
            return "(not decoded) " + hex(body);
        }
    }

    private long number(String v) throws IOException {
        if (v.startsWith("$")) {
            if (!vars.containsKey(v.substring(1)))
                throw new IOException("no value read for " + v);
            return vars.get(v.substring(1));
        }
        return v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
    }

    private static byte[] bytes(DataInputStream d, int n) throws IOException {
        byte[] b = new byte[n];
        d.readFully(b);
        return b;
    }

    /** Text of len bytes (-1: all) at off, up to the first zero byte */
    private static String text(byte[] b, int off, int len) {
        int end = len < 0 ? b.length : off + len, i = off;
        while (i < end && b[i] != 0)
            i++;
        return new String(b, off, i - off, StandardCharsets.ISO_8859_1);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Byte run-length decoding: header h, then h&0x7f+1 literal bytes or, with 0x80, one repeated byte */
    private static byte[] unrle(byte[] c) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < c.length; ) {
            int h = c[i++], n = (h & 0x7f) + 1;
            if ((h & 0x80) != 0) {
                for (int k = 0; k < n; k++)
                    b.write(c[i]);
                i++;
            } else {
                b.write(c, i, n);
                i += n;
            }
        }
        return b.toByteArray();
    }
}
