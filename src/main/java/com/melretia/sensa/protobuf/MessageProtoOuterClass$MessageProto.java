package com.melretia.sensa.protobuf;

import com.google.protobuf.g0;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.c60;
import unnamed.c62;
import unnamed.eq2;
import unnamed.gc4;
import unnamed.gj0;
import unnamed.gw1;
import unnamed.j1;
import unnamed.jq2;
import unnamed.kr2;
import unnamed.r1;
import unnamed.w52;
import unnamed.wr1;
import unnamed.y52;
import unnamed.yk3;

public final class MessageProtoOuterClass$MessageProto extends g0 implements yk3 {
    public static final int DTA_FIELD_NUMBER = 15;
    public static final int EID_FIELD_NUMBER = 3;
    public static final int GEO_FIELD_NUMBER = 14;
    public static final int LAST_FIELD_NUMBER = 8;
    public static final int MID_FIELD_NUMBER = 2;
    public static final int MSG_FIELD_NUMBER = 6;
    public static final int MTY_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 12;
    public static final int NO_FIELD_NUMBER = 7;
    public static final int ORIGIN_FIELD_NUMBER = 10;
    private static volatile gc4 PARSER;
    public static final int PAYLOAD_FIELD_NUMBER = 9;
    public static final int PID_FIELD_NUMBER = 13;
    public static final int REF_FIELD_NUMBER = 11;
    public static final int SID_FIELD_NUMBER = 5;
    public static final int TSP_FIELD_NUMBER = 4;
    private static final MessageProtoOuterClass$MessageProto DEFAULT_INSTANCE = new MessageProtoOuterClass$MessageProto();
    private int bitField0_;
    private DTA dta_;
    private Geometry geo_;
    private boolean last_;
    private int mty_;
    private int no_;
    private int pid_;
    private String mid_ = "";
    private jq2 eid_ = g0.emptyProtobufList();
    private String tsp_ = "";
    private String sid_ = "";
    private String msg_ = "";
    private c60 payload_ = c60.w;
    private String origin_ = "";
    private String ref_ = "";
    private String name_ = "";

    static {
        g0.registerDefaultInstance(MessageProtoOuterClass$MessageProto.class, DEFAULT_INSTANCE);
    }

    public static final class DTA extends g0 implements yk3 {
        public static final int ACK_FIELD_NUMBER = 1;
        public static final int AVA_FIELD_NUMBER = 9;
        public static final int CLO_FIELD_NUMBER = 6;
        public static final int FRO_FIELD_NUMBER = 10;
        public static final int IMEI_FIELD_NUMBER = 14;
        private static volatile gc4 PARSER;
        public static final int PHO_FIELD_NUMBER = 4;
        public static final int QTY_FIELD_NUMBER = 3;
        public static final int RAD_FIELD_NUMBER = 7;
        public static final int REF_FIELD_NUMBER = 5;
        public static final int RIN_FIELD_NUMBER = 12;
        public static final int SAT_FIELD_NUMBER = 2;
        public static final int SSID_FIELD_NUMBER = 15;
        public static final int TRA_FIELD_NUMBER = 13;
        public static final int TRI_FIELD_NUMBER = 8;
        public static final int UNT_FIELD_NUMBER = 11;
        private static final DTA DEFAULT_INSTANCE = new DTA();
        private int ack_;
        private int ava_;
        private int bitField0_;
        private int clo_;
        private int qty_;
        private int rad_;
        private Feature rin_;
        private int sat_;
        private TRI tri_;
        private jq2 pho_ = g0.emptyProtobufList();
        private String ref_ = "";
        private String fro_ = "";
        private String unt_ = "";
        private String tra_ = "";
        private String imei_ = "";
        private String ssid_ = "";

        static {
            g0.registerDefaultInstance(DTA.class, DEFAULT_INSTANCE);
        }

        public static final class TRI extends g0 implements yk3 {
            public static final int FEATURES_FIELD_NUMBER = 3;
            public static final int NUMBER_OF_TRAFFIC_ISSUES_FIELD_NUMBER = 1;
            private static volatile gc4 PARSER;
            public static final int TYPE_FIELD_NUMBER = 2;
            private static final TRI DEFAULT_INSTANCE = new TRI();
            private int bitField0_;
            private int numberOfTrafficIssues_;
            private String type_ = "";
            private jq2 features_ = g0.emptyProtobufList();

            static {
                g0.registerDefaultInstance(TRI.class, DEFAULT_INSTANCE);
            }

            private TRI() {
            }

            private void addAllFeatures(Iterable<? extends Feature> iterable) {
                ensureFeaturesIsMutable();
                j1.addAll(iterable, this.features_);
            }

            private void addFeatures(Feature feature) {
                feature.getClass();
                ensureFeaturesIsMutable();
                this.features_.add(feature);
            }

            private void clearFeatures() {
                this.features_ = g0.emptyProtobufList();
            }

            private void clearNumberOfTrafficIssues() {
                this.bitField0_ &= -2;
                this.numberOfTrafficIssues_ = 0;
            }

            private void clearType() {
                this.bitField0_ &= -3;
                this.type_ = getDefaultInstance().getType();
            }

            private void ensureFeaturesIsMutable() {
                jq2 current = this.features_;
                if (((r1) current).a) {
                    return;
                }
                this.features_ = g0.mutableCopy(current);
            }

            public static TRI getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static c newBuilder() {
                return (c) DEFAULT_INSTANCE.createBuilder();
            }

            public static TRI parseDelimitedFrom(InputStream inputStream) throws kr2 {
                return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static TRI parseFrom(ByteBuffer byteBuffer) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            }

            public static gc4 parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeFeatures(int i) {
                ensureFeaturesIsMutable();
                this.features_.remove(i);
            }

            private void setFeatures(int i, Feature feature) {
                feature.getClass();
                ensureFeaturesIsMutable();
                this.features_.set(i, feature);
            }

            private void setNumberOfTrafficIssues(int value) {
                this.bitField0_ |= 1;
                this.numberOfTrafficIssues_ = value;
            }

            private void setType(String value) {
                value.getClass();
                this.bitField0_ |= 2;
                this.type_ = value;
            }

            private void setTypeBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.type_ = bytes.y();
                this.bitField0_ |= 2;
            }

            @Override // com.google.protobuf.g0
            public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) 1;
                    case 1:
                    default:
                        throw null;
                    case 2:
                        return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\u0001\0\u0001\u100b\0\u0002\u1208\u0001\u0003\u001b", new Object[]{"bitField0_", "numberOfTrafficIssues_", "type_", "features_", Feature.class});
                    case 3:
                        return new TRI();
                    case 4:
                        return new c(DEFAULT_INSTANCE);
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        gc4 parser = PARSER;
                        if (parser == null) {
                            synchronized (TRI.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new y52();
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                }
            }

            public Feature getFeatures(int i) {
                return (Feature) this.features_.get(i);
            }

            public int getFeaturesCount() {
                return this.features_.size();
            }

            public List<Feature> getFeaturesList() {
                return this.features_;
            }

            public f getFeaturesOrBuilder(int i) {
                return (f) this.features_.get(i);
            }

            public List<? extends f> getFeaturesOrBuilderList() {
                return this.features_;
            }

            public int getNumberOfTrafficIssues() {
                return this.numberOfTrafficIssues_;
            }

            public String getType() {
                return this.type_;
            }

            public c60 getTypeBytes() {
                return c60.o(this.type_);
            }

            public boolean hasNumberOfTrafficIssues() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasType() {
                return (this.bitField0_ & 2) != 0;
            }

            public static c newBuilder(TRI tri) {
                return (c) DEFAULT_INSTANCE.createBuilder(tri);
            }

            public static TRI parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
                return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
            }

            public static TRI parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
            }

            public static TRI parseFrom(c60 bytes) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, bytes);
            }

            private void addFeatures(int i, Feature feature) {
                feature.getClass();
                ensureFeaturesIsMutable();
                this.features_.add(i, feature);
            }

            public static TRI parseFrom(c60 bytes, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
            }

            public static TRI parseFrom(byte[] data) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static TRI parseFrom(byte[] data, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
            }

            public static TRI parseFrom(InputStream inputStream) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static TRI parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
            }

            public static TRI parseFrom(gj0 input) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static TRI parseFrom(gj0 input, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
            }
        }

        private DTA() {
        }

        private void addAllPho(Iterable<String> iterable) {
            ensurePhoIsMutable();
            j1.addAll(iterable, this.pho_);
        }

        private void addPho(String value) {
            value.getClass();
            ensurePhoIsMutable();
            this.pho_.add(value);
        }

        private void addPhoBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            ensurePhoIsMutable();
            this.pho_.add(bytes.y());
        }

        private void clearAck() {
            this.bitField0_ &= -2;
            this.ack_ = 0;
        }

        private void clearAva() {
            this.bitField0_ &= -129;
            this.ava_ = 0;
        }

        private void clearClo() {
            this.bitField0_ &= -17;
            this.clo_ = 0;
        }

        private void clearFro() {
            this.bitField0_ &= -257;
            this.fro_ = getDefaultInstance().getFro();
        }

        private void clearImei() {
            this.bitField0_ &= -4097;
            this.imei_ = getDefaultInstance().getImei();
        }

        private void clearPho() {
            this.pho_ = g0.emptyProtobufList();
        }

        private void clearQty() {
            this.bitField0_ &= -5;
            this.qty_ = 0;
        }

        private void clearRad() {
            this.bitField0_ &= -33;
            this.rad_ = 0;
        }

        private void clearRef() {
            this.bitField0_ &= -9;
            this.ref_ = getDefaultInstance().getRef();
        }

        private void clearRin() {
            this.rin_ = null;
            this.bitField0_ &= -1025;
        }

        private void clearSat() {
            this.bitField0_ &= -3;
            this.sat_ = 0;
        }

        private void clearSsid() {
            this.bitField0_ &= -8193;
            this.ssid_ = getDefaultInstance().getSsid();
        }

        private void clearTra() {
            this.bitField0_ &= -2049;
            this.tra_ = getDefaultInstance().getTra();
        }

        private void clearTri() {
            this.tri_ = null;
            this.bitField0_ &= -65;
        }

        private void clearUnt() {
            this.bitField0_ &= -513;
            this.unt_ = getDefaultInstance().getUnt();
        }

        private void ensurePhoIsMutable() {
            jq2 current = this.pho_;
            if (((r1) current).a) {
                return;
            }
            this.pho_ = g0.mutableCopy(current);
        }

        // Static accessors through which the builder reaches the private setters.
        public static void f(DTA dta, int value) {
            dta.setAck(value);
        }

        public static void g(DTA dta, int value) {
            dta.setClo(value);
        }

        public static DTA getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void h(DTA dta, String value) {
            dta.setImei(value);
        }

        public static void j(DTA dta, int value) {
            dta.setQty(value);
        }

        public static void k(DTA dta, int value) {
            dta.setRad(value);
        }

        public static void l(DTA dta, String value) {
            dta.setRef(value);
        }

        public static void m(DTA dta, int value) {
            dta.setSat(value);
        }

        public static void n(DTA dta, String value) {
            dta.setSsid(value);
        }

        public static void o(DTA dta, String value) {
            dta.setTra(value);
        }

        private void mergeRin(Feature feature) {
            feature.getClass();
            Feature current = this.rin_;
            if (current == null || current == Feature.getDefaultInstance()) {
                this.rin_ = feature;
            } else {
                w52 builder = Feature.newBuilder(this.rin_);
                builder.f(feature);
                this.rin_ = (Feature) builder.i();
            }
            this.bitField0_ |= 1024;
        }

        private void mergeTri(TRI tri) {
            tri.getClass();
            TRI current = this.tri_;
            if (current == null || current == TRI.getDefaultInstance()) {
                this.tri_ = tri;
            } else {
                w52 builder = TRI.newBuilder(this.tri_);
                builder.f(tri);
                this.tri_ = (TRI) builder.i();
            }
            this.bitField0_ |= 64;
        }

        private void setAck(int value) {
            this.bitField0_ |= 1;
            this.ack_ = value;
        }

        private void setAva(int value) {
            this.bitField0_ |= 128;
            this.ava_ = value;
        }

        private void setClo(int value) {
            this.bitField0_ |= 16;
            this.clo_ = value;
        }

        private void setFro(String value) {
            value.getClass();
            this.bitField0_ |= 256;
            this.fro_ = value;
        }

        private void setFroBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.fro_ = bytes.y();
            this.bitField0_ |= 256;
        }

        private void setImei(String value) {
            value.getClass();
            this.bitField0_ |= 4096;
            this.imei_ = value;
        }

        private void setImeiBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.imei_ = bytes.y();
            this.bitField0_ |= 4096;
        }

        private void setPho(int i, String value) {
            value.getClass();
            ensurePhoIsMutable();
            this.pho_.set(i, value);
        }

        private void setQty(int value) {
            this.bitField0_ |= 4;
            this.qty_ = value;
        }

        private void setRad(int value) {
            this.bitField0_ |= 32;
            this.rad_ = value;
        }

        private void setRef(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.ref_ = value;
        }

        private void setRefBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.ref_ = bytes.y();
            this.bitField0_ |= 8;
        }

        private void setRin(Feature feature) {
            feature.getClass();
            this.rin_ = feature;
            this.bitField0_ |= 1024;
        }

        private void setSat(int value) {
            this.bitField0_ |= 2;
            this.sat_ = value;
        }

        private void setSsid(String value) {
            value.getClass();
            this.bitField0_ |= 8192;
            this.ssid_ = value;
        }

        private void setSsidBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.ssid_ = bytes.y();
            this.bitField0_ |= 8192;
        }

        private void setTra(String value) {
            value.getClass();
            this.bitField0_ |= 2048;
            this.tra_ = value;
        }

        private void setTraBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.tra_ = bytes.y();
            this.bitField0_ |= 2048;
        }

        private void setTri(TRI tri) {
            tri.getClass();
            this.tri_ = tri;
            this.bitField0_ |= 64;
        }

        private void setUnt(String value) {
            value.getClass();
            this.bitField0_ |= 512;
            this.unt_ = value;
        }

        private void setUntBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.unt_ = bytes.y();
            this.bitField0_ |= 512;
        }

        public static b newBuilder() {
            return (b) DEFAULT_INSTANCE.createBuilder();
        }

        public static DTA parseDelimitedFrom(InputStream inputStream) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DTA parseFrom(ByteBuffer byteBuffer) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static gc4 parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override // com.google.protobuf.g0
        public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                default:
                    throw null;
                case 2:
                    return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\u000f\0\u0001\u0001\u000f\u000f\0\u0001\0\u0001\u100b\0\u0002\u100b\u0001\u0003\u100b\u0002\u0004\u021a\u0005\u1208\u0003\u0006\u100b\u0004\u0007\u100b\u0005\b\u1009\u0006\t\u100b\u0007\n\u1208\b\u000b\u1208\t\f\u1009\n\r\u1208\u000b\u000e\u1208\f\u000f\u1208\r", new Object[]{"bitField0_", "ack_", "sat_", "qty_", "pho_", "ref_", "clo_", "rad_", "tri_", "ava_", "fro_", "unt_", "rin_", "tra_", "imei_", "ssid_"});
                case 3:
                    return new DTA();
                case 4:
                    return new b(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    gc4 parser = PARSER;
                    if (parser == null) {
                        synchronized (DTA.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new y52();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
            }
        }

        public int getAck() {
            return this.ack_;
        }

        public int getAva() {
            return this.ava_;
        }

        public int getClo() {
            return this.clo_;
        }

        public String getFro() {
            return this.fro_;
        }

        public c60 getFroBytes() {
            return c60.o(this.fro_);
        }

        public String getImei() {
            return this.imei_;
        }

        public c60 getImeiBytes() {
            return c60.o(this.imei_);
        }

        public String getPho(int i) {
            return (String) this.pho_.get(i);
        }

        public c60 getPhoBytes(int i) {
            return c60.o((String) this.pho_.get(i));
        }

        public int getPhoCount() {
            return this.pho_.size();
        }

        public List<String> getPhoList() {
            return this.pho_;
        }

        public int getQty() {
            return this.qty_;
        }

        public int getRad() {
            return this.rad_;
        }

        public String getRef() {
            return this.ref_;
        }

        public c60 getRefBytes() {
            return c60.o(this.ref_);
        }

        public Feature getRin() {
            Feature feature = this.rin_;
            return feature == null ? Feature.getDefaultInstance() : feature;
        }

        public int getSat() {
            return this.sat_;
        }

        public String getSsid() {
            return this.ssid_;
        }

        public c60 getSsidBytes() {
            return c60.o(this.ssid_);
        }

        public String getTra() {
            return this.tra_;
        }

        public c60 getTraBytes() {
            return c60.o(this.tra_);
        }

        public TRI getTri() {
            TRI tri = this.tri_;
            return tri == null ? TRI.getDefaultInstance() : tri;
        }

        public String getUnt() {
            return this.unt_;
        }

        public c60 getUntBytes() {
            return c60.o(this.unt_);
        }

        public boolean hasAck() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasAva() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasClo() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasFro() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasImei() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean hasQty() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasRad() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasRef() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasRin() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasSat() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasSsid() {
            return (this.bitField0_ & 8192) != 0;
        }

        public boolean hasTra() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasTri() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasUnt() {
            return (this.bitField0_ & 512) != 0;
        }

        public static b newBuilder(DTA dta) {
            return (b) DEFAULT_INSTANCE.createBuilder(dta);
        }

        public static DTA parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static DTA parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
        }

        public static DTA parseFrom(c60 bytes) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static DTA parseFrom(c60 bytes, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
        }

        public static DTA parseFrom(byte[] data) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DTA parseFrom(byte[] data, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static DTA parseFrom(InputStream inputStream) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DTA parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static DTA parseFrom(gj0 input) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DTA parseFrom(gj0 input, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
        }
    }

    public static final class Feature extends g0 implements f {
        public static final int GEOMETRY_FIELD_NUMBER = 2;
        private static volatile gc4 PARSER;
        public static final int PROPERTIES_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final Feature DEFAULT_INSTANCE = new Feature();
        private int bitField0_;
        private Geometry geometry_;
        private Properties properties_;
        private String type_ = "";

        static {
            g0.registerDefaultInstance(Feature.class, DEFAULT_INSTANCE);
        }

        public static final class Properties extends g0 implements yk3 {
            public static final int DESCRIPTION_FIELD_NUMBER = 3;
            public static final int DISTANCE_FIELD_NUMBER = 13;
            public static final int ID_FIELD_NUMBER = 1;
            public static final int ISSUED_FIELD_NUMBER = 4;
            private static volatile gc4 PARSER;
            public static final int PHOTO_FIELD_NUMBER = 9;
            public static final int REFERENCE_ID_FIELD_NUMBER = 7;
            public static final int REQUEST_ID_FIELD_NUMBER = 5;
            public static final int REQUEST_TYPE_FIELD_NUMBER = 6;
            public static final int TEXT_FIELD_NUMBER = 8;
            public static final int TYPE_ID_FIELD_NUMBER = 2;
            public static final int VALID_FROM_FIELD_NUMBER = 11;
            public static final int VALID_TO_FIELD_NUMBER = 12;
            public static final int VIDEO_FIELD_NUMBER = 10;
            private static final Properties DEFAULT_INSTANCE = new Properties();
            private int bitField0_;
            private int distance_;
            private int photo_;
            private int referenceId_;
            private int requestId_;
            private int requestType_;
            private int typeId_;
            private int video_;
            private String id_ = "";
            private String description_ = "";
            private String issued_ = "";
            private String text_ = "";
            private String validFrom_ = "";
            private String validTo_ = "";

            static {
                g0.registerDefaultInstance(Properties.class, DEFAULT_INSTANCE);
            }

            private Properties() {
            }

            private void clearDescription() {
                this.bitField0_ &= -5;
                this.description_ = getDefaultInstance().getDescription();
            }

            private void clearDistance() {
                this.bitField0_ &= -4097;
                this.distance_ = 0;
            }

            private void clearId() {
                this.bitField0_ &= -2;
                this.id_ = getDefaultInstance().getId();
            }

            private void clearIssued() {
                this.bitField0_ &= -9;
                this.issued_ = getDefaultInstance().getIssued();
            }

            private void clearPhoto() {
                this.bitField0_ &= -257;
                this.photo_ = 0;
            }

            private void clearReferenceId() {
                this.bitField0_ &= -65;
                this.referenceId_ = 0;
            }

            private void clearRequestId() {
                this.bitField0_ &= -17;
                this.requestId_ = 0;
            }

            private void clearRequestType() {
                this.bitField0_ &= -33;
                this.requestType_ = 0;
            }

            private void clearText() {
                this.bitField0_ &= -129;
                this.text_ = getDefaultInstance().getText();
            }

            private void clearTypeId() {
                this.bitField0_ &= -3;
                this.typeId_ = 0;
            }

            private void clearValidFrom() {
                this.bitField0_ &= -1025;
                this.validFrom_ = getDefaultInstance().getValidFrom();
            }

            private void clearValidTo() {
                this.bitField0_ &= -2049;
                this.validTo_ = getDefaultInstance().getValidTo();
            }

            private void clearVideo() {
                this.bitField0_ &= -513;
                this.video_ = 0;
            }

            public static Properties getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static e newBuilder() {
                return (e) DEFAULT_INSTANCE.createBuilder();
            }

            public static Properties parseDelimitedFrom(InputStream inputStream) throws kr2 {
                return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Properties parseFrom(ByteBuffer byteBuffer) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            }

            public static gc4 parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setDescription(String value) {
                value.getClass();
                this.bitField0_ |= 4;
                this.description_ = value;
            }

            private void setDescriptionBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.description_ = bytes.y();
                this.bitField0_ |= 4;
            }

            private void setDistance(int value) {
                this.bitField0_ |= 4096;
                this.distance_ = value;
            }

            private void setId(String value) {
                value.getClass();
                this.bitField0_ |= 1;
                this.id_ = value;
            }

            private void setIdBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.id_ = bytes.y();
                this.bitField0_ |= 1;
            }

            private void setIssued(String value) {
                value.getClass();
                this.bitField0_ |= 8;
                this.issued_ = value;
            }

            private void setIssuedBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.issued_ = bytes.y();
                this.bitField0_ |= 8;
            }

            private void setPhoto(int value) {
                this.bitField0_ |= 256;
                this.photo_ = value;
            }

            private void setReferenceId(int value) {
                this.bitField0_ |= 64;
                this.referenceId_ = value;
            }

            private void setRequestId(int value) {
                this.bitField0_ |= 16;
                this.requestId_ = value;
            }

            private void setRequestType(int value) {
                this.bitField0_ |= 32;
                this.requestType_ = value;
            }

            private void setText(String value) {
                value.getClass();
                this.bitField0_ |= 128;
                this.text_ = value;
            }

            private void setTextBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.text_ = bytes.y();
                this.bitField0_ |= 128;
            }

            private void setTypeId(int value) {
                this.bitField0_ |= 2;
                this.typeId_ = value;
            }

            private void setValidFrom(String value) {
                value.getClass();
                this.bitField0_ |= 1024;
                this.validFrom_ = value;
            }

            private void setValidFromBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.validFrom_ = bytes.y();
                this.bitField0_ |= 1024;
            }

            private void setValidTo(String value) {
                value.getClass();
                this.bitField0_ |= 2048;
                this.validTo_ = value;
            }

            private void setValidToBytes(c60 bytes) {
                j1.checkByteStringIsUtf8(bytes);
                this.validTo_ = bytes.y();
                this.bitField0_ |= 2048;
            }

            private void setVideo(int value) {
                this.bitField0_ |= 512;
                this.video_ = value;
            }

            @Override // com.google.protobuf.g0
            public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) 1;
                    case 1:
                    default:
                        throw null;
                    case 2:
                        return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\r\0\u0001\u0001\r\r\0\0\0\u0001\u1208\0\u0002\u100b\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u100b\u0004\u0006\u100b\u0005\u0007\u100b\u0006\b\u1208\u0007\t\u100b\b\n\u100b\t\u000b\u1208\n\f\u1208\u000b\r\u100b\f", new Object[]{"bitField0_", "id_", "typeId_", "description_", "issued_", "requestId_", "requestType_", "referenceId_", "text_", "photo_", "video_", "validFrom_", "validTo_", "distance_"});
                    case 3:
                        return new Properties();
                    case 4:
                        return new e(DEFAULT_INSTANCE);
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        gc4 parser = PARSER;
                        if (parser == null) {
                            synchronized (Properties.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new y52();
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                }
            }

            public String getDescription() {
                return this.description_;
            }

            public c60 getDescriptionBytes() {
                return c60.o(this.description_);
            }

            public int getDistance() {
                return this.distance_;
            }

            public String getId() {
                return this.id_;
            }

            public c60 getIdBytes() {
                return c60.o(this.id_);
            }

            public String getIssued() {
                return this.issued_;
            }

            public c60 getIssuedBytes() {
                return c60.o(this.issued_);
            }

            public int getPhoto() {
                return this.photo_;
            }

            public int getReferenceId() {
                return this.referenceId_;
            }

            public int getRequestId() {
                return this.requestId_;
            }

            public int getRequestType() {
                return this.requestType_;
            }

            public String getText() {
                return this.text_;
            }

            public c60 getTextBytes() {
                return c60.o(this.text_);
            }

            public int getTypeId() {
                return this.typeId_;
            }

            public String getValidFrom() {
                return this.validFrom_;
            }

            public c60 getValidFromBytes() {
                return c60.o(this.validFrom_);
            }

            public String getValidTo() {
                return this.validTo_;
            }

            public c60 getValidToBytes() {
                return c60.o(this.validTo_);
            }

            public int getVideo() {
                return this.video_;
            }

            public boolean hasDescription() {
                return (this.bitField0_ & 4) != 0;
            }

            public boolean hasDistance() {
                return (this.bitField0_ & 4096) != 0;
            }

            public boolean hasId() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasIssued() {
                return (this.bitField0_ & 8) != 0;
            }

            public boolean hasPhoto() {
                return (this.bitField0_ & 256) != 0;
            }

            public boolean hasReferenceId() {
                return (this.bitField0_ & 64) != 0;
            }

            public boolean hasRequestId() {
                return (this.bitField0_ & 16) != 0;
            }

            public boolean hasRequestType() {
                return (this.bitField0_ & 32) != 0;
            }

            public boolean hasText() {
                return (this.bitField0_ & 128) != 0;
            }

            public boolean hasTypeId() {
                return (this.bitField0_ & 2) != 0;
            }

            public boolean hasValidFrom() {
                return (this.bitField0_ & 1024) != 0;
            }

            public boolean hasValidTo() {
                return (this.bitField0_ & 2048) != 0;
            }

            public boolean hasVideo() {
                return (this.bitField0_ & 512) != 0;
            }

            public static e newBuilder(Properties properties) {
                return (e) DEFAULT_INSTANCE.createBuilder(properties);
            }

            public static Properties parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
                return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
            }

            public static Properties parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
            }

            public static Properties parseFrom(c60 bytes) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, bytes);
            }

            public static Properties parseFrom(c60 bytes, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
            }

            public static Properties parseFrom(byte[] data) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Properties parseFrom(byte[] data, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
            }

            public static Properties parseFrom(InputStream inputStream) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Properties parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
            }

            public static Properties parseFrom(gj0 input) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Properties parseFrom(gj0 input, wr1 registry) throws kr2 {
                return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
            }
        }

        private Feature() {
        }

        private void clearGeometry() {
            this.geometry_ = null;
            this.bitField0_ &= -3;
        }

        private void clearProperties() {
            this.properties_ = null;
            this.bitField0_ &= -5;
        }

        private void clearType() {
            this.bitField0_ &= -2;
            this.type_ = getDefaultInstance().getType();
        }

        public static Feature getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeGeometry(Geometry geometry) {
            geometry.getClass();
            Geometry current = this.geometry_;
            if (current == null || current == Geometry.getDefaultInstance()) {
                this.geometry_ = geometry;
            } else {
                w52 builder = Geometry.newBuilder(this.geometry_);
                builder.f(geometry);
                this.geometry_ = (Geometry) builder.i();
            }
            this.bitField0_ |= 2;
        }

        private void mergeProperties(Properties properties) {
            properties.getClass();
            Properties current = this.properties_;
            if (current == null || current == Properties.getDefaultInstance()) {
                this.properties_ = properties;
            } else {
                w52 builder = Properties.newBuilder(this.properties_);
                builder.f(properties);
                this.properties_ = (Properties) builder.i();
            }
            this.bitField0_ |= 4;
        }

        public static d newBuilder() {
            return (d) DEFAULT_INSTANCE.createBuilder();
        }

        public static Feature parseDelimitedFrom(InputStream inputStream) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Feature parseFrom(ByteBuffer byteBuffer) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static gc4 parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setGeometry(Geometry geometry) {
            geometry.getClass();
            this.geometry_ = geometry;
            this.bitField0_ |= 2;
        }

        private void setProperties(Properties properties) {
            properties.getClass();
            this.properties_ = properties;
            this.bitField0_ |= 4;
        }

        private void setType(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.type_ = value;
        }

        private void setTypeBytes(c60 bytes) {
            j1.checkByteStringIsUtf8(bytes);
            this.type_ = bytes.y();
            this.bitField0_ |= 1;
        }

        @Override // com.google.protobuf.g0
        public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                default:
                    throw null;
                case 2:
                    return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\u1208\0\u0002\u1009\u0001\u0003\u1009\u0002", new Object[]{"bitField0_", "type_", "geometry_", "properties_"});
                case 3:
                    return new Feature();
                case 4:
                    return new d(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    gc4 parser = PARSER;
                    if (parser == null) {
                        synchronized (Feature.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new y52();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
            }
        }

        public Geometry getGeometry() {
            Geometry geometry = this.geometry_;
            return geometry == null ? Geometry.getDefaultInstance() : geometry;
        }

        public Properties getProperties() {
            Properties properties = this.properties_;
            return properties == null ? Properties.getDefaultInstance() : properties;
        }

        public String getType() {
            return this.type_;
        }

        public c60 getTypeBytes() {
            return c60.o(this.type_);
        }

        public boolean hasGeometry() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasProperties() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        public static d newBuilder(Feature feature) {
            return (d) DEFAULT_INSTANCE.createBuilder(feature);
        }

        public static Feature parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static Feature parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
        }

        public static Feature parseFrom(c60 bytes) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static Feature parseFrom(c60 bytes, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
        }

        public static Feature parseFrom(byte[] data) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Feature parseFrom(byte[] data, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static Feature parseFrom(InputStream inputStream) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Feature parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static Feature parseFrom(gj0 input) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Feature parseFrom(gj0 input, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
        }
    }

    public static final class Geometry extends g0 implements h {
        public static final int COORDINATES_FIELD_NUMBER = 2;
        public static final int GEOMETRIES_FIELD_NUMBER = 3;
        private static volatile gc4 PARSER;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final Geometry DEFAULT_INSTANCE = new Geometry();
        private int bitField0_;
        private int coordinatesMemoizedSerializedSize = -1;
        private eq2 coordinates_ = g0.emptyFloatList();
        private jq2 geometries_ = g0.emptyProtobufList();
        private int type_;

        static {
            g0.registerDefaultInstance(Geometry.class, DEFAULT_INSTANCE);
        }

        private Geometry() {
        }

        private void addAllCoordinates(Iterable<? extends Float> iterable) {
            ensureCoordinatesIsMutable();
            j1.addAll(iterable, this.coordinates_);
        }

        private void addAllGeometries(Iterable<? extends Geometry> iterable) {
            ensureGeometriesIsMutable();
            j1.addAll(iterable, this.geometries_);
        }

        private void addCoordinates(float value) {
            ensureCoordinatesIsMutable();
            gw1 floats = (gw1) this.coordinates_;
            floats.i(value);
        }

        private void addGeometries(Geometry geometry) {
            geometry.getClass();
            ensureGeometriesIsMutable();
            this.geometries_.add(geometry);
        }

        private void addGeometries(int i, Geometry geometry) {
            geometry.getClass();
            ensureGeometriesIsMutable();
            this.geometries_.add(i, geometry);
        }

        private void clearCoordinates() {
            this.coordinates_ = g0.emptyFloatList();
        }

        private void clearGeometries() {
            this.geometries_ = g0.emptyProtobufList();
        }

        private void clearType() {
            this.bitField0_ &= -2;
            this.type_ = 0;
        }

        private void ensureCoordinatesIsMutable() {
            eq2 current = this.coordinates_;
            if (((r1) current).a) {
                return;
            }
            this.coordinates_ = g0.mutableCopy(current);
        }

        private void ensureGeometriesIsMutable() {
            jq2 current = this.geometries_;
            if (((r1) current).a) {
                return;
            }
            this.geometries_ = g0.mutableCopy(current);
        }

        // Static accessors through which the builder reaches the private setters.
        public static void f(Geometry geometry, Iterable iterable) {
            geometry.addAllCoordinates(iterable);
        }

        public static void g(int value, Geometry geometry) {
            geometry.setType(value);
        }

        public static Geometry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static g newBuilder() {
            return (g) DEFAULT_INSTANCE.createBuilder();
        }

        public static Geometry parseDelimitedFrom(InputStream inputStream) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Geometry parseFrom(ByteBuffer byteBuffer) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static gc4 parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeGeometries(int i) {
            ensureGeometriesIsMutable();
            this.geometries_.remove(i);
        }

        private void setCoordinates(int i, float value) {
            ensureCoordinatesIsMutable();
            gw1 floats = (gw1) this.coordinates_;
            floats.f();
            floats.l(i);
            float[] array = floats.w;
            float previous = array[i];
            array[i] = value;
        }

        private void setGeometries(int i, Geometry geometry) {
            geometry.getClass();
            ensureGeometriesIsMutable();
            this.geometries_.set(i, geometry);
        }

        private void setType(int value) {
            this.bitField0_ |= 1;
            this.type_ = value;
        }

        @Override // com.google.protobuf.g0
        public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                default:
                    throw null;
                case 2:
                    return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\u0002\0\u0001\u100b\0\u0002$\u0003\u001b", new Object[]{"bitField0_", "type_", "coordinates_", "geometries_", Geometry.class});
                case 3:
                    return new Geometry();
                case 4:
                    return new g(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    gc4 parser = PARSER;
                    if (parser == null) {
                        synchronized (Geometry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new y52();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
            }
        }

        public float getCoordinates(int i) {
            gw1 floats = (gw1) this.coordinates_;
            floats.l(i);
            return floats.w[i];
        }

        public int getCoordinatesCount() {
            return this.coordinates_.size();
        }

        public List<Float> getCoordinatesList() {
            return this.coordinates_;
        }

        public Geometry getGeometries(int i) {
            return (Geometry) this.geometries_.get(i);
        }

        public int getGeometriesCount() {
            return this.geometries_.size();
        }

        public List<Geometry> getGeometriesList() {
            return this.geometries_;
        }

        public h getGeometriesOrBuilder(int i) {
            return (h) this.geometries_.get(i);
        }

        public List<? extends h> getGeometriesOrBuilderList() {
            return this.geometries_;
        }

        public int getType() {
            return this.type_;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        public static g newBuilder(Geometry geometry) {
            return (g) DEFAULT_INSTANCE.createBuilder(geometry);
        }

        public static Geometry parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static Geometry parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
        }

        public static Geometry parseFrom(c60 bytes) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static Geometry parseFrom(c60 bytes, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
        }

        public static Geometry parseFrom(byte[] data) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Geometry parseFrom(byte[] data, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static Geometry parseFrom(InputStream inputStream) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Geometry parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static Geometry parseFrom(gj0 input) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Geometry parseFrom(gj0 input, wr1 registry) throws kr2 {
            return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
        }
    }

    private MessageProtoOuterClass$MessageProto() {
    }

    private void addAllEid(Iterable<String> iterable) {
        ensureEidIsMutable();
        j1.addAll(iterable, this.eid_);
    }

    private void addEid(String value) {
        value.getClass();
        ensureEidIsMutable();
        this.eid_.add(value);
    }

    private void addEidBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        ensureEidIsMutable();
        this.eid_.add(bytes.y());
    }

    private void clearDta() {
        this.dta_ = null;
        this.bitField0_ &= -8193;
    }

    private void clearEid() {
        this.eid_ = g0.emptyProtobufList();
    }

    private void clearGeo() {
        this.geo_ = null;
        this.bitField0_ &= -4097;
    }

    private void clearLast() {
        this.bitField0_ &= -65;
        this.last_ = false;
    }

    private void clearMid() {
        this.bitField0_ &= -3;
        this.mid_ = getDefaultInstance().getMid();
    }

    private void clearMsg() {
        this.bitField0_ &= -17;
        this.msg_ = getDefaultInstance().getMsg();
    }

    private void clearMty() {
        this.bitField0_ &= -2;
        this.mty_ = 0;
    }

    private void clearName() {
        this.bitField0_ &= -1025;
        this.name_ = getDefaultInstance().getName();
    }

    private void clearNo() {
        this.bitField0_ &= -33;
        this.no_ = 0;
    }

    private void clearOrigin() {
        this.bitField0_ &= -257;
        this.origin_ = getDefaultInstance().getOrigin();
    }

    private void clearPayload() {
        this.bitField0_ &= -129;
        this.payload_ = getDefaultInstance().getPayload();
    }

    private void clearPid() {
        this.bitField0_ &= -2049;
        this.pid_ = 0;
    }

    private void clearRef() {
        this.bitField0_ &= -513;
        this.ref_ = getDefaultInstance().getRef();
    }

    private void clearSid() {
        this.bitField0_ &= -9;
        this.sid_ = getDefaultInstance().getSid();
    }

    private void clearTsp() {
        this.bitField0_ &= -5;
        this.tsp_ = getDefaultInstance().getTsp();
    }

    private void ensureEidIsMutable() {
        jq2 current = this.eid_;
        if (((r1) current).a) {
            return;
        }
        this.eid_ = g0.mutableCopy(current);
    }

    // Static accessors through which the builder reaches the private setters.
    public static void f(MessageProtoOuterClass$MessageProto message, Iterable iterable) {
        message.addAllEid(iterable);
    }

    public static void g(MessageProtoOuterClass$MessageProto message, DTA dta) {
        message.setDta(dta);
    }

    public static MessageProtoOuterClass$MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void h(MessageProtoOuterClass$MessageProto message, Geometry geometry) {
        message.setGeo(geometry);
    }

    public static void j(MessageProtoOuterClass$MessageProto message, String value) {
        message.setMid(value);
    }

    public static void k(MessageProtoOuterClass$MessageProto message, String value) {
        message.setMsg(value);
    }

    public static void l(MessageProtoOuterClass$MessageProto message, int value) {
        message.setMty(value);
    }

    public static void m(MessageProtoOuterClass$MessageProto message, String value) {
        message.setSid(value);
    }

    public static void n(MessageProtoOuterClass$MessageProto message, String value) {
        message.setTsp(value);
    }

    private void mergeDta(DTA dta) {
        dta.getClass();
        DTA current = this.dta_;
        if (current == null || current == DTA.getDefaultInstance()) {
            this.dta_ = dta;
        } else {
            w52 builder = DTA.newBuilder(this.dta_);
            builder.f(dta);
            this.dta_ = (DTA) builder.i();
        }
        this.bitField0_ |= 8192;
    }

    private void mergeGeo(Geometry geometry) {
        geometry.getClass();
        Geometry current = this.geo_;
        if (current == null || current == Geometry.getDefaultInstance()) {
            this.geo_ = geometry;
        } else {
            w52 builder = Geometry.newBuilder(this.geo_);
            builder.f(geometry);
            this.geo_ = (Geometry) builder.i();
        }
        this.bitField0_ |= 4096;
    }

    public static a newBuilder() {
        return (a) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageProtoOuterClass$MessageProto parseDelimitedFrom(InputStream inputStream) throws kr2 {
        return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(ByteBuffer byteBuffer) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static gc4 parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDta(DTA dta) {
        dta.getClass();
        this.dta_ = dta;
        this.bitField0_ |= 8192;
    }

    private void setEid(int i, String value) {
        value.getClass();
        ensureEidIsMutable();
        this.eid_.set(i, value);
    }

    private void setGeo(Geometry geometry) {
        geometry.getClass();
        this.geo_ = geometry;
        this.bitField0_ |= 4096;
    }

    private void setLast(boolean value) {
        this.bitField0_ |= 64;
        this.last_ = value;
    }

    private void setMid(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.mid_ = value;
    }

    private void setMidBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.mid_ = bytes.y();
        this.bitField0_ |= 2;
    }

    private void setMsg(String value) {
        value.getClass();
        this.bitField0_ |= 16;
        this.msg_ = value;
    }

    private void setMsgBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.msg_ = bytes.y();
        this.bitField0_ |= 16;
    }

    private void setMty(int value) {
        this.bitField0_ |= 1;
        this.mty_ = value;
    }

    private void setName(String value) {
        value.getClass();
        this.bitField0_ |= 1024;
        this.name_ = value;
    }

    private void setNameBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.y();
        this.bitField0_ |= 1024;
    }

    private void setNo(int value) {
        this.bitField0_ |= 32;
        this.no_ = value;
    }

    private void setOrigin(String value) {
        value.getClass();
        this.bitField0_ |= 256;
        this.origin_ = value;
    }

    private void setOriginBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.origin_ = bytes.y();
        this.bitField0_ |= 256;
    }

    private void setPayload(c60 bytes) {
        bytes.getClass();
        this.bitField0_ |= 128;
        this.payload_ = bytes;
    }

    private void setPid(int value) {
        this.bitField0_ |= 2048;
        this.pid_ = value;
    }

    private void setRef(String value) {
        value.getClass();
        this.bitField0_ |= 512;
        this.ref_ = value;
    }

    private void setRefBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.ref_ = bytes.y();
        this.bitField0_ |= 512;
    }

    private void setSid(String value) {
        value.getClass();
        this.bitField0_ |= 8;
        this.sid_ = value;
    }

    private void setSidBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.sid_ = bytes.y();
        this.bitField0_ |= 8;
    }

    private void setTsp(String value) {
        value.getClass();
        this.bitField0_ |= 4;
        this.tsp_ = value;
    }

    private void setTspBytes(c60 bytes) {
        j1.checkByteStringIsUtf8(bytes);
        this.tsp_ = bytes.y();
        this.bitField0_ |= 4;
    }

    @Override // com.google.protobuf.g0
    public final Object dynamicMethod(c62 method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return g0.newMessageInfo(DEFAULT_INSTANCE, "\0\u000f\0\u0001\u0001\u000f\u000f\0\u0001\0\u0001\u100b\0\u0002\u1208\u0001\u0003\u021a\u0004\u1208\u0002\u0005\u1208\u0003\u0006\u1208\u0004\u0007\u100b\u0005\b\u1007\u0006\t\u100a\u0007\n\u1208\b\u000b\u1208\t\f\u1208\n\r\u100b\u000b\u000e\u1009\f\u000f\u1009\r", new Object[]{"bitField0_", "mty_", "mid_", "eid_", "tsp_", "sid_", "msg_", "no_", "last_", "payload_", "origin_", "ref_", "name_", "pid_", "geo_", "dta_"});
            case 3:
                return new MessageProtoOuterClass$MessageProto();
            case 4:
                return new a(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                gc4 parser = PARSER;
                if (parser == null) {
                    synchronized (MessageProtoOuterClass$MessageProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y52();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public DTA getDta() {
        DTA dta = this.dta_;
        return dta == null ? DTA.getDefaultInstance() : dta;
    }

    public String getEid(int i) {
        return (String) this.eid_.get(i);
    }

    public c60 getEidBytes(int i) {
        return c60.o((String) this.eid_.get(i));
    }

    public int getEidCount() {
        return this.eid_.size();
    }

    public List<String> getEidList() {
        return this.eid_;
    }

    public Geometry getGeo() {
        Geometry geometry = this.geo_;
        return geometry == null ? Geometry.getDefaultInstance() : geometry;
    }

    public boolean getLast() {
        return this.last_;
    }

    public String getMid() {
        return this.mid_;
    }

    public c60 getMidBytes() {
        return c60.o(this.mid_);
    }

    public String getMsg() {
        return this.msg_;
    }

    public c60 getMsgBytes() {
        return c60.o(this.msg_);
    }

    public int getMty() {
        return this.mty_;
    }

    public String getName() {
        return this.name_;
    }

    public c60 getNameBytes() {
        return c60.o(this.name_);
    }

    public int getNo() {
        return this.no_;
    }

    public String getOrigin() {
        return this.origin_;
    }

    public c60 getOriginBytes() {
        return c60.o(this.origin_);
    }

    public c60 getPayload() {
        return this.payload_;
    }

    public int getPid() {
        return this.pid_;
    }

    public String getRef() {
        return this.ref_;
    }

    public c60 getRefBytes() {
        return c60.o(this.ref_);
    }

    public String getSid() {
        return this.sid_;
    }

    public c60 getSidBytes() {
        return c60.o(this.sid_);
    }

    public String getTsp() {
        return this.tsp_;
    }

    public c60 getTspBytes() {
        return c60.o(this.tsp_);
    }

    public boolean hasDta() {
        return (this.bitField0_ & 8192) != 0;
    }

    public boolean hasGeo() {
        return (this.bitField0_ & 4096) != 0;
    }

    public boolean hasLast() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasMid() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasMsg() {
        return (this.bitField0_ & 16) != 0;
    }

    public boolean hasMty() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasName() {
        return (this.bitField0_ & 1024) != 0;
    }

    public boolean hasNo() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasOrigin() {
        return (this.bitField0_ & 256) != 0;
    }

    public boolean hasPayload() {
        return (this.bitField0_ & 128) != 0;
    }

    public boolean hasPid() {
        return (this.bitField0_ & 2048) != 0;
    }

    public boolean hasRef() {
        return (this.bitField0_ & 512) != 0;
    }

    public boolean hasSid() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean hasTsp() {
        return (this.bitField0_ & 4) != 0;
    }

    public static a newBuilder(MessageProtoOuterClass$MessageProto message) {
        return (a) DEFAULT_INSTANCE.createBuilder(message);
    }

    public static MessageProtoOuterClass$MessageProto parseDelimitedFrom(InputStream inputStream, wr1 registry) throws kr2 {
        return g0.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(ByteBuffer byteBuffer, wr1 registry) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(c60 bytes) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(c60 bytes, wr1 registry) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(byte[] data) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(byte[] data, wr1 registry) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(InputStream inputStream) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(InputStream inputStream, wr1 registry) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(gj0 input) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageProtoOuterClass$MessageProto parseFrom(gj0 input, wr1 registry) throws kr2 {
        return g0.parseFrom(DEFAULT_INSTANCE, input, registry);
    }
}
