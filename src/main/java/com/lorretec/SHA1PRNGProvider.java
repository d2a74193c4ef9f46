/*
 * Security provider named LinuxPRNG that maps the SHA1PRNG SecureRandom algorithm to
 * LinuxPRNGSecureRandom, whose methods each open /dev/urandom afresh and close it when done.
 * Seeding writes the bytes into the device, output and seeds are read from it, and any I/O failure
 * surfaces as a SecurityException.
 */
package com.lorretec;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.SecureRandomSpi;

/** Serves SecureRandom.SHA1PRNG from the Linux PRNG, /dev/urandom. */
public class SHA1PRNGProvider extends Provider {
    private static final File URANDOM = new File("/dev/urandom");

    public SHA1PRNGProvider() {
        super("LinuxPRNG", 1.0, "A Linux-specific random number provider that uses /dev/urandom");
        // The provider framework creates the SPI by this class name, so the class must stay public
        // and static with a no-argument constructor.
        put("SecureRandom.SHA1PRNG", LinuxPRNGSecureRandom.class.getName());
    }

    public static class LinuxPRNGSecureRandom extends SecureRandomSpi {

        @Override
        protected void engineSetSeed(byte[] seed) {
            try (FileOutputStream out = new FileOutputStream(URANDOM)) {
                out.write(seed);
            } catch (IOException e) {
                throw new SecurityException("Failed to mix seed into " + URANDOM, e);
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(URANDOM))) {
                // readFully fills the whole array or throws, so a short read never yields partly
                // filled output.
                in.readFully(bytes);
            } catch (IOException e) {
                throw new SecurityException("Failed to read from " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int size) {
            byte[] seed = new byte[size];
            engineNextBytes(seed);
            return seed;
        }
    }
}
