/*
 * Stand-in for the board's SOAP web services (the MPBSE, MPO and EPG addresses of
 * in.mpo.mpbse.Validation.WebServiceURL), which can't be had here. JDK only.
 * Run it alone with `java stubs/server/BoardServer.java [port [tlsPort]]` from the project's root, or
 * start it in-process with BoardServer.start(port, tlsPort). The app reaches it through the JVM's proxy
 * settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port, -Dhttps.proxyHost=127.0.0.1
 * -Dhttps.proxyPort=tlsPort), so every service address lands here; a call is answered by its web
 * method's name. Https addresses are tunnelled to a TLS listener whose certificate (made with the JDK's
 * keytool into target/stub-tls.p12 on first start) names the https service host; the app trusts it
 * through -Djavax.net.ssl.trustStore. The payment service (ePG) answers only over https. Students
 * come from students.txt beside this file; totals, fees, portal charges, application and reference
 * numbers are computed, and applications are kept in memory. It also serves the admit card PDFs that
 * getAdmitCard names.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each request that reaches handle is either refused (the ePG.asmx path over plain http), answered
 * with a generated admit-card PDF, or parsed as a SOAP body whose first element names the web
 * method and whose child elements become a name-to-text map. answer dispatches on that name, and
 * its string is escaped into a <method>Result element, while a null result or any exception
 * becomes a SOAP fault with status 500. The plain and TLS listeners share handle, and the loopback
 * tunnel socket answers a proxy CONNECT before relaying bytes to the TLS listener's ephemeral
 * port. One serial counter numbers both application numbers and payment references, so every call
 * to apply or paymentString uses up a value, and paymentString finds only applications kept by
 * apply in the same process. start keeps one instance per JVM, so the ports given to later calls
 * are ignored.
 */
public class BoardServer {
    public static final int DEFAULT_PORT = 18080, DEFAULT_TLS_PORT = 18443;
    static final String DATA = "stubs/server/students.txt";
    static final Path KEYSTORE = Paths.get("target", "stub-tls.p12");
    static final String KEYSTORE_PASSWORD = "stand-in", TLS_HOST = "portal.example";
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String ADMIT_CARDS = "http://mobile.portal.example/MPOwebservices/AdmitCard/";
    static final Map<String, String> DOCUMENTS = Map.of("DMa", "Duplicate Marksheet",
            "DCe", "Duplicate Certificate", "DMi", "Duplicate Migration");
    static final Map<String, Integer> DOCUMENT_FEES = Map.of("DMa", 200, "DCe", 200, "DMi", 300);
    static final int RETOTAL_FEE = 100;

    private static BoardServer running;

    final List<Student> students = new ArrayList<>();
    final Map<String, Application> applications = new ConcurrentHashMap<>();
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    final AtomicInteger serial = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_TLS_PORT;
        start(port, tlsPort);
        System.out.println("Stand-in board server on 127.0.0.1:" + port + " (https through " + tlsPort
                + "); run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + tlsPort
                + " -Djavax.net.ssl.trustStore=" + KEYSTORE.toAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + KEYSTORE_PASSWORD);
    }

    /** Starts the server on the first call; later calls hand back the one running. */
    public static synchronized BoardServer start(int port, int tlsPort) throws Exception {
        if (running == null)
            running = new BoardServer(port, tlsPort);
        return running;
    }

    private BoardServer(int port, int tlsPort) throws Exception {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8))
            if (!line.isEmpty() && !line.startsWith("#"))
                students.add(new Student(line.split("\\|", -1)));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        ServerSocket tunnels = new ServerSocket(tlsPort, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = tunnels.accept();
                    new Thread(() -> tunnel(client, https.getAddress().getPort())).start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The TLS listener's keys: a self-signed certificate for TLS_HOST, made once with keytool. */
    static SSLContext tls() throws Exception {
        if (!Files.exists(KEYSTORE)) {
            Files.createDirectories(KEYSTORE.getParent());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST, "-storetype", "PKCS12",
                    "-keystore", KEYSTORE.toString(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool could not make " + KEYSTORE);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** An https proxy's CONNECT: answers it, then relays the tunnel's bytes to and from the TLS listener. */
    static void tunnel(Socket client, int tlsPort) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = last << 8 | b)
                if ((b = in.read()) < 0)
                    return;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> relay(in, tls)).start();
            relay(tls.getInputStream(), c);
        } catch (IOException e) {
            // the client went away
        }
    }

    static void relay(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed the tunnel
        }
    }

    /** How many MobileAppStatus hits came for a child service name. */
    public int hits(String childServiceName) {
        return hits.getOrDefault(childServiceName, 0);
    }

    static class Student {
        final String roll, appNo, year, exam, classCode, resultCode, enrolment, studyType, name, father,
                mother, dob, result, env, sport, ncc, remark, centre, school;
        final List<String[]> subjects = new ArrayList<>();

        Student(String[] f) {
            roll = f[0]; appNo = f[1]; year = f[2]; exam = f[3]; classCode = f[4]; resultCode = f[5];
            enrolment = f[6]; studyType = f[7]; name = f[8]; father = f[9]; mother = f[10]; dob = f[11];
            result = f[12]; env = f[13]; sport = f[14]; ncc = f[15]; remark = f[16]; centre = f[17];
            school = f[18];
            for (String subject : f[19].split(";"))
                subjects.add(subject.split(","));
        }

        /** Theory plus practical ('-' for none) of subject i (0-based). */
        int total(int i) {
            String[] s = subjects.get(i);
            return Integer.parseInt(s[2]) + (s[3].equals("-") ? 0 : Integer.parseInt(s[3]));
        }

        /** Class 10: the subject among the first six with the lowest total, left out of the grand total. */
        int bestFiveOut() {
            if (!classCode.equals("1"))
                return -1;
            int out = 0;
            for (int i = 1; i < Math.min(6, subjects.size()); i++)
                if (total(i) < total(out))
                    out = i;
            return out;
        }

        int grandTotal() {
            int sum = 0, out = bestFiveOut();
            for (int i = 0; i < subjects.size(); i++)
                if (i != out)
                    sum += total(i);
            return sum;
        }

        /** The spinners' class: 10 is class code 1, 12 is 2 or 5 (vocational). */
        boolean inClass(String passClass) {
            return passClass.equals("10") ? classCode.equals("1")
                    : passClass.equals("12") && (classCode.equals("2") || classCode.equals("5"));
        }
    }

    static class Application {
        final String appNo, name;
        final int amount;

        Application(String appNo, String name, int amount) {
            this.appNo = appNo;
            this.name = name;
            this.amount = amount;
        }
    }

    Student find(Predicate<Student> match) {
        for (Student s : students)
            if (match.test(s))
                return s;
        return null;
    }

    Student find(Map<String, String> p, String roll, String year, String exam, String passClass) {
        return find(s -> s.roll.equals(p.get(roll)) && s.year.equals(p.get(year))
                && s.exam.equals(p.get(exam)) && s.inClass(p.getOrDefault(passClass, "")));
    }

    /** The reply of a web method, or null for a method it does not know. */
    String answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "getExaminationResult": return examinationResult(p);
            case "getAdmitCard": return admitCard(p);
            case "getStudentDtls": return studentDetails(p);
            case "getStudentDtlsRetotal": return retotalDetails(p);
            case "InsertStudentDetailsRetotal": return insertRetotal(p);
            case "InsertStudentDetailsDuplicate": return insertDuplicate(p);
            case "MobileAppStatus":
                hits.merge(p.getOrDefault("ChildServiceName", ""), 1, Integer::sum);
                return "Y";
            case "getPaymentString": return paymentString(p);
            default: return null;
        }
    }

    /** 45 fields in the order of MPBSEResult's indexes. */
    String examinationResult(Map<String, String> p) {
        Student s = find(st -> st.roll.equals(p.get("RollNo")) && st.appNo.equalsIgnoreCase(p.get("AppNo")));
        if (s == null)
            return "Null";
        List<String> f = new ArrayList<>(List.of(s.classCode, s.resultCode, s.enrolment, s.studyType, s.roll,
                s.name, s.father, s.mother, s.dob));
        for (int i = 0; i < 7; i++) {
            boolean has = i < s.subjects.size();
            String[] subject = has ? s.subjects.get(i) : new String[]{"", "NA", "-", "-"};
            f.add(subject[1]);
            f.add(subject[2]);
            if (i >= 2)
                f.add(subject[3]);
            f.add(has ? String.valueOf(s.total(i)) : "-");
        }
        int out = s.bestFiveOut();
        f.addAll(List.of(String.valueOf(s.grandTotal()), s.result, "", out < 0 ? "" : "BQ" + (out + 1),
                s.env, s.sport, s.ncc, s.subjects.get(0)[3], s.subjects.get(1)[3], s.remark));
        return String.join("##", f);
    }

    String admitCard(Map<String, String> p) {
        String appNo = p.getOrDefault("AppNo", "");
        return find(s -> s.appNo.equalsIgnoreCase(appNo)) == null
                ? "0##No admit card found for Application No. " + appNo
                : ADMIT_CARDS + appNo + ".pdf";
    }

    String studentDetails(Map<String, String> p) {
        Student s = find(p, "RollNo", "passYear", "examType", "passClass");
        if (s == null || !DOCUMENTS.containsKey(p.get("docType")))
            return "0&&No record found for the given details";
        if (s.resultCode.equals("W"))
            return ""; // a withheld result gives out no details
        return String.join("##", s.name, s.father, s.mother, s.dob, s.enrolment, s.centre, s.school,
                s.studyType, s.result);
    }

    /** The centre code, then code##name##marks##paid of seven subjects, empty where unused. */
    String retotalDetails(Map<String, String> p) {
        Student s = find(p, "RollNo", "passYear", "examType", "passClass");
        if (s == null)
            return "0&&No record found for the given details";
        List<String> f = new ArrayList<>(List.of(s.centre));
        for (int i = 0; i < 7; i++) {
            boolean has = i < s.subjects.size();
            f.addAll(has ? List.of(s.subjects.get(i)[0], s.subjects.get(i)[1], String.valueOf(s.total(i)),
                    s.subjects.get(i)[4]) : List.of("", "", "", ""));
        }
        return String.join("##", f);
    }

    /** XML holds <ROWS Subj='code' OldMarks='marks' /> of unpaid subjects with their present marks. */
    String insertRetotal(Map<String, String> p) throws Exception {
        Student s = find(p, "RollNo", "Passyear", "ExamType", "Class");
        if (s == null)
            return "0&&No record found for the given details";
        NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(p.getOrDefault("XML", "")))).getElementsByTagName("ROWS");
        if (rows.getLength() == 0)
            return "0&&Please select atleast one subject";
        for (int r = 0; r < rows.getLength(); r++) {
            Element row = (Element) rows.item(r);
            boolean known = false;
            for (int i = 0; i < s.subjects.size(); i++)
                known |= s.subjects.get(i)[0].equals(row.getAttribute("Subj")) && s.subjects.get(i)[4].equals("N")
                        && String.valueOf(s.total(i)).equals(row.getAttribute("OldMarks"));
            if (!known)
                return "0&&Subject " + row.getAttribute("Subj") + " can not be retotalled";
        }
        return apply("RetotalDetails", 'R', s, "Retotal", "160102", RETOTAL_FEE * rows.getLength());
    }

    String insertDuplicate(Map<String, String> p) {
        Student s = find(p, "RollNo", "Passyear", "ExamType", "Class");
        String docType = p.getOrDefault("DocType", "");
        if (s == null || !s.centre.equals(p.get("CentCode")) || !DOCUMENTS.containsKey(docType))
            return "0&&No record found for the given details";
        return apply("DuplicateDetails", 'D', s, DOCUMENTS.get(docType), "160101", DOCUMENT_FEES.get(docType));
    }

    /** Keeps a new application and answers its payment details under key. */
    String apply(String key, char prefix, Student s, String childService, String childServiceId, int amount) {
        String appNo = String.format("%c%07d", prefix, serial.incrementAndGet());
        applications.put(appNo, new Application(appNo, s.name, amount));
        return json(key, "AppNo", appNo, "ChildServiceName", childService, "TotalAmt", String.valueOf(amount),
                "ServiceName", "MPBSE", "ServiceID", "1601", "ChildServiceId", childServiceId,
                "MSG", "Your application has been saved. Application No. " + appNo);
    }

    String paymentString(Map<String, String> p) {
        Application application = applications.get(p.getOrDefault("ApplicationID", ""));
        if (application == null)
            return "Null";
        String reference = String.format("%010d", 4100000000L + serial.incrementAndGet());
        return json("Payment", "PortalCharge", application.amount <= 500 ? "20.00" : "40.00",
                "msg", reference + application.appNo, "ReferenceNo", reference);
    }

    static String json(String key, String... pairs) {
        StringBuilder json = new StringBuilder("{\"" + key + "\":[{");
        for (int i = 0; i < pairs.length; i += 2)
            json.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        return json.append("}]}").toString();
    }

    /** A one-page PDF naming the student. */
    static byte[] admitCardPdf(Student s) {
        String text = "BT /F1 18 Tf 72 740 Td (Admit Card) Tj /F1 12 Tf 0 -30 Td (Name: " + s.name
                + ") Tj 0 -18 Td (Roll No.: " + s.roll + ") Tj 0 -18 Td (Application No.: " + s.appNo
                + ") Tj 0 -18 Td (Centre Code: " + s.centre + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/ePG.asmx") && !(exchange instanceof HttpsExchange)) {
                send(exchange, 403, "text/plain", "The payment service answers only over https".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (exchange.getRequestMethod().equals("GET") && path.contains("/AdmitCard/") && path.endsWith(".pdf")) {
                String appNo = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                Student s = find(st -> st.appNo.equalsIgnoreCase(appNo));
                if (s == null)
                    send(exchange, 404, "text/plain", "No admit card".getBytes(StandardCharsets.UTF_8));
                else
                    send(exchange, 200, "application/pdf", admitCardPdf(s));
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            Element method = firstElement(body);
            Map<String, String> params = new HashMap<>();
            for (Element e = firstElement(method); e != null; e = nextElement(e))
                params.put(e.getLocalName(), e.getTextContent());
            String result = answer(method.getLocalName(), params);
            if (result == null)
                fault(exchange, "Unknown web method " + method.getLocalName());
            else
                send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method.getLocalName()
                        + "Response xmlns=\"http://tempuri.org/\"><" + method.getLocalName() + "Result>"
                        + escape(result) + "</" + method.getLocalName() + "Result></" + method.getLocalName()
                        + "Response>"));
        } catch (Exception e) {
            fault(exchange, e.toString());
        }
    }

    static Element firstElement(Node parent) {
        Node child = parent.getFirstChild();
        return child == null || child.getNodeType() == Node.ELEMENT_NODE ? (Element) child : nextElement(child);
    }

    static Element nextElement(Node node) {
        for (Node next = node.getNextSibling(); next != null; next = next.getNextSibling())
            if (next.getNodeType() == Node.ELEMENT_NODE)
                return (Element) next;
        return null;
    }

    static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    static void fault(HttpExchange exchange, String message) throws IOException {
        send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode>"
                + "<faultstring>" + escape(message) + "</faultstring></soap:Fault>"));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
