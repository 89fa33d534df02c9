package com.dorvetra.pad;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Refuses, and records, every name look-up of and connection to a host off this machine, so that
 * SDKs that phone home (Bugly, TBS) send nothing anywhere from a test.
 *
 * <p>A host named off this machine fails as on a device without network: names are answered by a
 * hosts file that knows only this machine (jdk.net.hosts.file, set before the JVM's name service
 * starts), so reaching another host by name ends in UnknownHostException, which the SDKs expect
 * offline. A SecurityException instead kills Bugly's upload thread, and Bugly's crash handler then
 * ends the whole test JVM. Addresses off this machine, and names where the name service had
 * already started, are refused with a SecurityException.
 */
@SuppressWarnings("removal")
public final class LoopbackOnly extends SecurityManager {
  public static final List<String> refused = new CopyOnWriteArrayList<>();
  /** Whether names are answered by the hosts file of this machine alone. */
  private static boolean namesFromHostsFile;

  static synchronized void install() {
    if (!(System.getSecurityManager() instanceof LoopbackOnly)) {
      namesFromHostsFile = answerNamesFromHostsFile();
      System.setSecurityManager(new LoopbackOnly()); // Java 18+: needs -Djava.security.manager=allow
    }
  }

  /** Points the JVM's name service at a hosts file of this machine, if it has not started yet. */
  private static boolean answerNamesFromHostsFile() {
    try {
      if (System.getProperty("jdk.net.hosts.file") == null) {
        // InetAddress reads the property when it starts its name service (its class set-up).
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        Field nameService = InetAddress.class.getDeclaredField("nameService");
        if (unsafe.getObject(unsafe.staticFieldBase(nameService), unsafe.staticFieldOffset(nameService)) != null) {
          return false;
        }
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n::1 localhost\n");
        File hostname = new File("/proc/sys/kernel/hostname");
        if (hostname.canRead()) {
          // InetAddress.getLocalHost() looks up the machine's own name.
          hosts.append("127.0.0.1 ").append(new String(Files.readAllBytes(hostname.toPath()),
              StandardCharsets.US_ASCII).trim()).append('\n');
        }
        File file = File.createTempFile("loopback-only", ".hosts");
        file.deleteOnExit();
        Files.write(file.toPath(), hosts.toString().getBytes(StandardCharsets.US_ASCII));
        System.setProperty("jdk.net.hosts.file", file.getPath());
      }
      return Files.isReadable(Paths.get(System.getProperty("jdk.net.hosts.file")));
    } catch (ReflectiveOperationException | RuntimeException | java.io.IOException e) {
      return false;
    }
  }

  @Override public void checkPermission(java.security.Permission perm) {}
  @Override public void checkPermission(java.security.Permission perm, Object context) {}
  @Override public void checkConnect(String host, int port) { check(host, port); }
  @Override public void checkConnect(String host, int port, Object context) { check(host, port); }

  private static void check(String host, int port) {
    String h = host.startsWith("[") ? host.substring(1, host.length() - 1) : host;
    if (h.equals("localhost") || h.startsWith("127.") || h.equals("::1")
        || h.equals("0:0:0:0:0:0:0:1")) {
      return;
    }
    refused.add(host + (port < 0 ? "" : ":" + port));
    if (namesFromHostsFile && !h.matches("[0-9.]+") && !h.contains(":")) {
      // A name, not an address: looking it up fails, as the hosts file knows no such host.
      return;
    }
    throw new SecurityException("no network in tests: " + host + ":" + port);
  }
}
