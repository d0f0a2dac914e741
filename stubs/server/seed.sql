-- Schema and seed rows of the stand-in order server (stubs/server/server.py), which builds its
-- SQLite database from this file at every start.
--
-- Ready accounts (login / password, UserID):
--   +393331234567 / 123456, 1001  phone account; linked to VE100001 (as client C1001), to VE100002
--                                 (not a client there: branch addresses) and to SuDingTong1 (test)
--   shop@example.com / 654321, 1002  e-mail account; linked to no supplier, so the app falls back
--                                 to the test supplier SuDingTong1
-- Client tokens that link a supplier (token / password -> supplier, client):
--   700301 / 4321 -> VE100003, C3001      700302 / 8765 -> VE100003, C3002
--   700102 / 1111 -> VE100001, C1002

CREATE TABLE users (UserID INTEGER PRIMARY KEY AUTOINCREMENT, Login TEXT UNIQUE, Pass TEXT, Udid TEXT, Vi TEXT);
-- SMS codes and mails are kept here instead of being sent (Kind 'sms' or 'mail').
CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, Kind TEXT, Recipient TEXT, Code TEXT, Body TEXT, Created TEXT);
-- Web sessions approved by scanning their QR token in the app.
CREATE TABLE scan_tokens (Token TEXT PRIMARY KEY, UserID INTEGER, Approved TEXT);
CREATE TABLE suppliers (RegID TEXT PRIMARY KEY, RegCnName TEXT, RegMobile TEXT, RegDesc TEXT, IsColore TEXT,
  DdtIsNonTax TEXT, MinOrder REAL);
CREATE TABLE salesmen (SalesmanID TEXT PRIMARY KEY, RegID TEXT, Name TEXT, OrderCount INTEGER DEFAULT 0);
-- A supplier's clients; LinkToken and LinkPass let a user link the supplier as that client.
CREATE TABLE clients (RegID TEXT, id_no TEXT, W_NameIt TEXT, W_Address TEXT, W_City TEXT, W_Zip TEXT, W_Tele TEXT,
  W_Piva TEXT, W_CodiceFiscale TEXT, SalesmanID TEXT, LinkToken TEXT, LinkPass TEXT, PRIMARY KEY (RegID, id_no));
-- A user's suppliers; widno is the user's client id there, '' when the user is not a client.
CREATE TABLE bindings (UserID INTEGER, RegID TEXT, widno TEXT, SalesmanID TEXT, Position INTEGER, LookDate TEXT,
  PRIMARY KEY (UserID, RegID));
-- Extra addresses of a client (RegID and ClientID set) or branch addresses of a user (UserID set).
CREATE TABLE addresses (id INTEGER PRIMARY KEY AUTOINCREMENT, RegID TEXT, ClientID TEXT, UserID INTEGER,
  NameIt TEXT, Address TEXT, City TEXT, Zip TEXT, Tele TEXT, Piva TEXT, CodiceFiscale TEXT);
CREATE TABLE categories (RegID TEXT, fl_code TEXT, fl_name TEXT, it_name TEXT, fl_IsShow TEXT DEFAULT '1',
  PRIMARY KEY (RegID, fl_code));
-- mPrice = sPrice less Discount %; a Discount marks the product as on sale.
CREATE TABLE products (RegID TEXT, id_no TEXT, Barcode TEXT, Code TEXT, NameIt TEXT, NameCn TEXT, Description TEXT,
  CpflCode TEXT, sPrice REAL, Discount REAL, PackQuantity INTEGER, BoxQuantity INTEGER, kc INTEGER, isShowStock TEXT,
  PriceType TEXT, Iva REAL, ImgSort INTEGER, IsNew INTEGER, IsRecommend INTEGER, Photos INTEGER,
  PRIMARY KEY (RegID, id_no));
CREATE TABLE colors (RegID TEXT, id_no TEXT, C_ColoreCode TEXT, C_ColoreText TEXT);
-- AdEventPath holds the barcode of a 'product' ad; an 'html' ad opens the page /ad/<id> of this server.
CREATE TABLE ads (id INTEGER PRIMARY KEY, RegID TEXT, AdType TEXT, AdEventPath TEXT, Title TEXT, Body TEXT);
-- Cart lines; ClientID is the client id, or the user id where the user is not a client.
CREATE TABLE cart (RegID TEXT, ClientID TEXT, id_no TEXT, Quantity1 INTEGER, cNote TEXT, PRIMARY KEY (RegID, ClientID, id_no));
CREATE TABLE cart_colors (RegID TEXT, ClientID TEXT, id_no TEXT, ColorCode TEXT, Num INTEGER,
  PRIMARY KEY (RegID, ClientID, id_no, ColorCode));
-- Status is delivery, allocate or finish; the order number is 'DH' and the id.
CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT, Token TEXT UNIQUE, RegID TEXT, ClientID TEXT, IsUser TEXT,
  UserID INTEGER, Client TEXT, iClientID TEXT, iClient TEXT, dClientID TEXT, dClient TEXT, DocType TEXT, Salesman TEXT,
  D_Note TEXT, N_Note TEXT, Amount REAL, TaxAmount REAL, Tax REAL, D_IntDate TEXT, OperatingDate TEXT, Status TEXT);
CREATE TABLE order_lines (Token TEXT, id_no TEXT, S_Price1 REAL, S_Discount REAL, Quantity1 INTEGER, CNote TEXT, color TEXT);
-- Sales documents issued by a supplier; the number is 'XS' and the id, the totals come from the lines.
CREATE TABLE sales (id INTEGER PRIMARY KEY AUTOINCREMENT, Token TEXT UNIQUE, RegID TEXT, ClientID TEXT, Client TEXT,
  DocType TEXT, OperatingDate TEXT, Status TEXT);
CREATE TABLE sales_lines (Token TEXT, id_no TEXT, S_Price1 REAL, S_Discount REAL, S_Discount_2 REAL, S_Discount_3 REAL,
  Quantity1 INTEGER, Note TEXT);

INSERT INTO users (UserID, Login, Pass) VALUES (1001, '+393331234567', '123456'), (1002, 'shop@example.com', '654321');

INSERT INTO suppliers VALUES
  ('VE100001', 'Emporio Casa Roma', '0644556677', 'Casalinghi e abbigliamento all''ingrosso', '1', '0', 50.00),
  ('VE100002', 'Bazar Milano Ingrosso', '0233445566', 'Cartoleria, giocattoli ed elettronica', '1', '1', 50.00),
  ('VE100003', 'Ferramenta Adige', '0458877665', 'Utensili e giardinaggio', '1', '0', 50.00),
  ('SuDingTong1', '速订通测试账号', '3400000000', '示例测试系统，可以进行订货', '1', '0', 50.00);

INSERT INTO salesmen (SalesmanID, RegID, Name) VALUES ('S101', 'VE100001', 'Marco Bianchi'),
  ('S201', 'VE100002', 'Luca Neri'), ('S301', 'VE100003', 'Paolo Verdi'), ('T001', 'SuDingTong1', 'sdNoInfoTest');

INSERT INTO clients VALUES
  ('VE100001', 'C1001', 'Bazar Da Chen', 'Via Prenestina 120', 'Roma', '00176', '063334455', '01234567890', 'CHNLEI80A01Z210X', 'S101', '', ''),
  ('VE100001', 'C1002', 'Negozio Luna', 'Via Tuscolana 50', 'Roma', '00181', '067778899', '02345678901', '', 'S101', '700102', '1111'),
  ('VE100003', 'C3001', 'Bazar Da Chen', 'Via Prenestina 120', 'Roma', '00176', '063334455', '01234567890', 'CHNLEI80A01Z210X', 'S301', '700301', '4321'),
  ('VE100003', 'C3002', 'Emporio Sole', 'Corso Italia 8', 'Firenze', '50123', '055112233', '03456789012', '', 'S301', '700302', '8765');

INSERT INTO bindings (UserID, RegID, widno, SalesmanID, Position) VALUES
  (1001, 'VE100001', 'C1001', 'S101', 1), (1001, 'VE100002', '', 'S201', 2), (1001, 'SuDingTong1', '', 'T001', 3);

INSERT INTO addresses VALUES
  (1, 'VE100001', 'C1001', NULL, 'Bazar Da Chen - Magazzino', 'Via Casilina 300', 'Roma', '00177', '062223344', '01234567890', 'CHNLEI80A01Z210X'),
  (2, NULL, NULL, 1001, 'Bazar Da Chen - Ostia', 'Via dei Romagnoli 15', 'Roma', '00121', '065556677', '01234567890', 'CHNLEI80A01Z210X');

INSERT INTO categories (RegID, fl_code, fl_name, it_name) VALUES
  ('VE100001', '01', '家居用品', 'Casalinghi'), ('VE100001', '0101', '厨房', 'Cucina'), ('VE100001', '0102', '浴室', 'Bagno'),
  ('VE100001', '02', '服饰', 'Abbigliamento'), ('VE100001', '0201', '女装', 'Donna'), ('VE100001', '0202', '童装', 'Bambino'),
  ('VE100001', '03', '杂货', 'Varie'),
  ('VE100002', '01', '文具', 'Cartoleria'), ('VE100002', '0101', '本子', 'Quaderni'), ('VE100002', '0102', '笔', 'Penne'),
  ('VE100002', '02', '玩具', 'Giocattoli'), ('VE100002', '0201', '毛绒玩具', 'Peluche'), ('VE100002', '03', '电子', 'Elettronica'),
  ('VE100003', '01', '工具', 'Utensili'), ('VE100003', '0101', '手动工具', 'Manuali'), ('VE100003', '0102', '电动工具', 'Elettrici'),
  ('VE100003', '02', '园艺', 'Giardino'),
  ('SuDingTong1', '01', '示例商品', 'Articoli demo'), ('SuDingTong1', '0101', '杯子', 'Tazze'), ('SuDingTong1', '0102', '包', 'Borse'),
  ('SuDingTong1', '02', '其他', 'Altro');

-- RegID, id_no, Barcode, Code, NameIt, NameCn, Description, CpflCode, sPrice, Discount, PackQuantity, BoxQuantity,
-- kc, isShowStock, PriceType, Iva, ImgSort, IsNew, IsRecommend, Photos
INSERT INTO products VALUES
  ('VE100001', 'P0001', '8001000000011', 'CU-101', 'Set 6 bicchieri', '玻璃杯六件套', 'Vetro temperato, 250 ml', '0101', 6.50, 0, 6, 36, 240, '1', '0', 22, 1, 1, 0, 2),
  ('VE100001', 'P0002', '8001000000028', 'CU-102', 'Tagliere in bambù', '竹砧板', 'Bambù naturale, 30x20 cm', '0101', 4.20, 10, 2, 24, 80, '1', '0', 22, 2, 0, 0, 1),
  ('VE100001', 'P0003', '8001000000035', 'BA-201', 'Portasapone', '肥皂盒', 'Plastica, tre colori', '0102', 1.80, 0, 12, 144, 0, '0', '0', 22, 3, 0, 1, 0),
  ('VE100001', 'P0004', '8001000000042', 'BA-202', 'Tappetino bagno', '浴室地垫', 'Antiscivolo, 50x80 cm', '0102', 5.90, 0, 1, 20, 35, '1', '0', 22, 4, 0, 0, 0),
  ('VE100001', 'P0005', '8001000000059', 'DO-301', 'Sciarpa donna', '女士围巾', 'Viscosa, 180x70 cm', '0201', 3.50, 0, 5, 100, 400, '1', '1', 22, 5, 1, 0, 1),
  ('VE100001', 'P0006', '8001000000066', 'DO-302', 'Guanti donna', '女士手套', 'Taglia unica', '0201', 2.90, 10, 10, 200, 150, '1', '1', 22, 6, 0, 0, 0),
  ('VE100001', 'P0007', '8001000000073', 'BB-401', 'Calzini bambino', '儿童袜子', 'Cotone, 3 paia', '0202', 0.90, 0, 12, 240, 1200, '1', '1', 22, 7, 0, 1, 0),
  ('VE100001', 'P0008', '8001000000080', 'VA-501', 'Ombrello pieghevole', '折叠伞', 'Automatico, 8 stecche', '03', 4.50, 0, 6, 60, 90, '1', '0', 22, 8, 1, 1, 1),
  ('VE100002', 'Q0001', '8002000000017', 'QA-01', 'Quaderno A4 a righe', 'A4横线本', '80 fogli', '0101', 0.80, 0, 10, 200, 500, '1', '0', 22, 1, 1, 0, 1),
  ('VE100002', 'Q0002', '8002000000024', 'QA-02', 'Quaderno A5 a quadretti', 'A5方格本', '40 fogli', '0101', 0.60, 0, 10, 300, 800, '1', '0', 22, 2, 0, 0, 0),
  ('VE100002', 'Q0003', '8002000000031', 'PE-01', 'Penna gel', '中性笔', 'Punta 0,5 mm', '0102', 0.35, 0, 12, 600, 2000, '1', '0', 22, 3, 0, 1, 0),
  ('VE100002', 'Q0004', '8002000000048', 'PE-02', 'Evidenziatori 4 pezzi', '荧光笔4支装', 'Colori assortiti', '0102', 1.90, 20, 6, 72, 300, '0', '0', 22, 4, 0, 0, 0),
  ('VE100002', 'Q0005', '8002000000055', 'PL-01', 'Orsetto di peluche 25 cm', '毛绒小熊25厘米', 'Dai 3 anni', '0201', 4.80, 0, 4, 24, 60, '1', '0', 22, 5, 1, 0, 1),
  ('VE100002', 'Q0006', '8002000000062', 'EL-01', 'Cavo USB-C 1 m', 'USB-C数据线1米', 'Ricarica rapida', '03', 1.50, 0, 10, 100, 500, '1', '0', 22, 6, 0, 1, 0),
  ('VE100002', 'Q0007', '8002000000079', 'EL-02', 'Caricatore USB 2A', 'USB充电器2A', 'Presa europea', '03', 3.20, 10, 5, 50, 120, '1', '0', 22, 7, 0, 0, 0),
  ('VE100003', 'R0001', '8003000000016', 'UT-01', 'Martello 500 g', '锤子500克', 'Manico in fibra', '0101', 5.40, 0, 6, 36, 70, '1', '1', 22, 1, 0, 1, 1),
  ('VE100003', 'R0002', '8003000000023', 'UT-02', 'Set cacciaviti 6 pezzi', '螺丝刀6件套', 'Punte piatte e a croce', '0101', 6.90, 10, 4, 24, 40, '1', '1', 22, 2, 1, 0, 0),
  ('VE100003', 'R0003', '8003000000030', 'EL-10', 'Trapano avvitatore 12V', '12V电钻', 'Due batterie', '0102', 29.90, 0, 1, 6, 12, '1', '1', 22, 3, 1, 1, 1),
  ('VE100003', 'R0004', '8003000000047', 'EL-11', 'Levigatrice orbitale', '砂光机', '180 W', '0102', 24.00, 5, 1, 4, 8, '1', '1', 22, 4, 0, 0, 0),
  ('VE100003', 'R0005', '8003000000054', 'GI-01', 'Guanti da giardino', '园艺手套', 'Taglia M', '02', 1.60, 0, 12, 120, 300, '0', '1', 22, 5, 0, 0, 0),
  ('VE100003', 'R0006', '8003000000061', 'GI-02', 'Tubo da irrigazione 15 m', '浇水管15米', 'Con raccordi', '02', 9.50, 0, 1, 10, 25, '1', '1', 22, 6, 0, 0, 0),
  ('SuDingTong1', 'S0001', '8009000000015', 'DM-01', 'Tazza mug', '马克杯', 'Ceramica 350 ml', '0101', 2.50, 0, 6, 48, 100, '1', '0', 22, 1, 1, 0, 1),
  ('SuDingTong1', 'S0002', '8009000000022', 'DM-02', 'Tazzine da caffè', '咖啡杯', 'Set da 2', '0101', 3.00, 10, 4, 40, 60, '1', '0', 22, 2, 0, 1, 0),
  ('SuDingTong1', 'S0003', '8009000000039', 'DM-03', 'Borsa shopper', '购物袋', 'Tela di cotone', '0102', 1.20, 0, 10, 200, 500, '1', '1', 22, 3, 1, 0, 0),
  ('SuDingTong1', 'S0004', '8009000000046', 'DM-04', 'Zaino scuola', '书包', '20 litri', '0102', 8.90, 0, 2, 20, 30, '1', '1', 22, 4, 0, 1, 1),
  ('SuDingTong1', 'S0005', '8009000000053', 'DM-05', 'Portachiavi', '钥匙扣', 'Metallo', '02', 0.50, 0, 20, 500, 1000, '0', '1', 22, 5, 0, 0, 0),
  ('SuDingTong1', 'S0006', '8009000000060', 'DM-06', 'Candela profumata', '香薰蜡烛', 'Vaniglia', '02', 2.20, 20, 6, 36, 80, '1', '0', 22, 6, 0, 0, 0);

INSERT INTO colors VALUES
  ('VE100001', 'P0003', 'FFFFFF', 'Bianco'), ('VE100001', 'P0003', '87CEEB', 'Azzurro'), ('VE100001', 'P0003', 'FFC0CB', 'Rosa'),
  ('VE100001', 'P0004', '808080', 'Grigio'), ('VE100001', 'P0004', 'FF', 'Blu'),
  ('VE100001', 'P0005', 'FF0000', 'Rosso'), ('VE100001', 'P0005', '0', 'Nero'), ('VE100001', 'P0005', 'FF', 'Blu'),
  ('VE100001', 'P0008', '0', 'Nero'), ('VE100001', 'P0008', '8000', 'Verde'),
  ('VE100002', 'Q0003', '0', 'Nero'), ('VE100002', 'Q0003', 'FF', 'Blu'), ('VE100002', 'Q0003', 'FF0000', 'Rosso'),
  ('VE100002', 'Q0005', '8B4513', 'Marrone'), ('VE100002', 'Q0005', 'FFFFFF', 'Bianco'),
  ('VE100003', 'R0005', '8000', 'Verde'), ('VE100003', 'R0005', 'FFA500', 'Arancio'),
  ('SuDingTong1', 'S0001', 'FFFFFF', 'Bianco'), ('SuDingTong1', 'S0001', '0', 'Nero'),
  ('SuDingTong1', 'S0003', 'F5F5DC', 'Beige'), ('SuDingTong1', 'S0003', 'FF', 'Blu'), ('SuDingTong1', 'S0003', 'FF0000', 'Rosso');

INSERT INTO ads VALUES
  (1, 'VE100001', 'image', '', 'Nuova collezione', 'Arrivati i nuovi articoli per la casa.'),
  (2, 'VE100001', 'html', '', 'Orari di apertura', 'Lunedì-sabato 9:00-18:00, domenica chiuso.'),
  (3, 'VE100001', 'product', '8001000000080', 'Ombrello pieghevole', 'In offerta questo mese.'),
  (4, 'VE100002', 'image', '', 'Ritorno a scuola', 'Quaderni e penne per la nuova stagione.'),
  (5, 'VE100002', 'product', '8002000000055', 'Orsetto di peluche', 'Il più richiesto.'),
  (6, 'VE100002', 'html', '', 'Consegne', 'Consegna gratuita in Lombardia sopra i 300 euro.'),
  (7, 'VE100003', 'html', '', 'Catalogo giardino', 'Tutto per il giardino, dalla primavera.'),
  (8, 'VE100003', 'image', '', 'Utensili', 'Nuovi utensili elettrici.'),
  (9, 'SuDingTong1', 'image', '', '示例广告', '这是一个示例广告。'),
  (10, 'SuDingTong1', 'html', '', '示例页面', '这是测试供应商的示例页面。'),
  (11, 'SuDingTong1', 'product', '8009000000015', '马克杯', '示例商品。');

INSERT INTO orders (id, Token, RegID, ClientID, IsUser, UserID, Client, iClientID, iClient, dClientID, dClient, DocType,
  Salesman, D_Note, N_Note, Amount, TaxAmount, Tax, D_IntDate, OperatingDate, Status) VALUES
  (1, 'tokA1', 'VE100001', 'C1001', '1', 1001, 'Bazar Da Chen', 'C1001', 'Bazar Da Chen', 'C1001', 'Bazar Da Chen', '发票',
   'Marco Bianchi', 'Consegna al mattino', 'Bazar Da Chen
Via Prenestina 120
00176
Roma
063334455
P.iva 01234567890
C.F. CHNLEI80A01Z210X|
Bazar Da Chen
Via Prenestina 120
00176
Roma
063334455
P.iva 01234567890
C.F. CHNLEI80A01Z210X
|+393331234567', 130.16, 106.69, 23.47, '2024-05-06 09:30:00', '2024-05-06 09:30:00', 'delivery'),
  (2, 'tokA2', 'VE100001', 'C1001', '1', 1001, 'Bazar Da Chen', 'C1001', 'Bazar Da Chen', '1', 'Bazar Da Chen - Magazzino', '路单',
   'Marco Bianchi', '', 'Bazar Da Chen
Via Prenestina 120
00176
Roma
063334455
P.iva 01234567890
C.F. CHNLEI80A01Z210X|
Bazar Da Chen - Magazzino
Via Casilina 300
00177
Roma
062223344
P.iva 01234567890
C.F. CHNLEI80A01Z210X
|+393331234567', 40.05, 32.82, 7.22, '2024-04-28 15:10:00', '2024-04-29 08:00:00', 'allocate'),
  (3, 'tokA3', 'VE100001', 'C1001', '1', 1001, 'Bazar Da Chen', 'C1001', 'Bazar Da Chen', 'C1001', 'Bazar Da Chen', '发票',
   'Marco Bianchi', '', 'Bazar Da Chen
Via Prenestina 120
00176
Roma
063334455
P.iva 01234567890
C.F. CHNLEI80A01Z210X|
Bazar Da Chen
Via Prenestina 120
00176
Roma
063334455
P.iva 01234567890
C.F. CHNLEI80A01Z210X
|+393331234567', 85.14, 69.79, 15.35, '2024-04-15 11:00:00', '2024-04-17 10:20:00', 'finish'),
  (4, 'tokB1', 'VE100002', '1001', '0', 1001, 'Bazar Da Chen - Ostia', '2', 'Bazar Da Chen - Ostia', '2', 'Bazar Da Chen - Ostia', '路单',
   'Luca Neri', '', 'Bazar Da Chen - Ostia
Via dei Romagnoli 15
00121
Roma
065556677
P.iva 01234567890
C.F. CHNLEI80A01Z210X|
Bazar Da Chen - Ostia
Via dei Romagnoli 15
00121
Roma
065556677
P.iva 01234567890
C.F. CHNLEI80A01Z210X
|+393331234567', 85.40, 70.00, 15.40, '2024-04-10 16:45:00', '2024-04-12 09:00:00', 'finish');

INSERT INTO order_lines VALUES
  ('tokA1', 'P0001', 6.50, 0, 12, '', ''), ('tokA1', 'P0005', 3.50, 0, 10, '', 'Rosso : 5,Nero : 5'),
  ('tokA2', 'P0002', 4.20, 10, 4, 'Confezione regalo', ''), ('tokA2', 'P0007', 0.90, 0, 24, '', ''),
  ('tokA3', 'P0008', 4.50, 0, 6, '', 'Nero : 6'), ('tokA3', 'P0006', 2.90, 10, 20, '', ''),
  ('tokB1', 'Q0001', 0.80, 0, 50, '', ''), ('tokB1', 'Q0006', 1.50, 0, 20, '', '');

INSERT INTO sales VALUES (1, 'salA1', 'VE100001', 'C1001', 'Bazar Da Chen', '发票', '2024-04-20 14:00:00', '已审核');
INSERT INTO sales_lines VALUES
  ('salA1', 'P0001', 6.50, 0, 0, 0, 6, ''), ('salA1', 'P0003', 1.80, 10, 0, 0, 24, 'Bianco e Azzurro');
