// Stand-in for a class of the obfuscated certificate SDK (a.a.*) behind CapitalCert, which no registry
// serves; written from CapitalCert's calls only: it reads a certificate's validity through the field chain
// k.o.k / k.o.l, here parsed by the platform's X.509 certificate factory.
package a.a.b.m;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/** An X.509 certificate read from its DER bytes. */
public class b {
    /** The signed part of the certificate. */
    public final TbsCertificate k;

    public b(byte[] der) throws CertificateException {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
        k = new TbsCertificate(new Validity(new Time(certificate.getNotBefore()), new Time(certificate.getNotAfter())));
    }

    /** The signed part: here only its validity. */
    public static final class TbsCertificate {
        public final Validity o;

        TbsCertificate(Validity validity) {
            o = validity;
        }
    }

    /** When the certificate starts (k) and stops (l) being valid. */
    public static final class Validity {
        public final Time k;
        public final Time l;

        Validity(Time notBefore, Time notAfter) {
            k = notBefore;
            l = notAfter;
        }
    }

    /** One instant of the validity. */
    public static final class Time {
        private final Date date;

        Time(Date date) {
            this.date = date;
        }

        public Date d() {
            return new Date(date.getTime());
        }
    }
}
